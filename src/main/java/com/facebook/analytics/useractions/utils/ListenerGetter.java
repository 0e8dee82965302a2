/*
 * Reads a view's current click listener by reflection: first View's private mListenerInfo holder,
 * then that holder's mOnClickListener field. The constructor looks up and opens the holder field
 * and stores it in a static field shared by all instances. getOnClickListener is static but relies
 * on that field, so a constructor must have run first; otherwise the field is null and the call
 * throws NullPointerException. Each caught reflection failure disables the user actions recorder,
 * logs its message, and makes the lookup return null.
 */
package com.facebook.analytics.useractions.utils;

import android.view.View;

import com.facebook.analytics.useractions.UserActionsRecorder;
import com.facebook.debug.log.BLog;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;

import java.lang.reflect.Field;

import javax.inject.Singleton;

public class ListenerGetter {
    // View's hidden listener holder, read by reflection.
    private static Field listenerInfoField;
    private static ListenerGetter instance;

    public static ListenerGetter getInstance(InjectorLike injector) {
        synchronized (ListenerGetter.class) {
            if (instance == null) {
                // The singleton is created inside the singleton scope and the injector's context scope.
                ScopeStack scopeStack = ScopeStack.get();
                scopeStack.push(Singleton.class);
                try {
                    ContextScope contextScope = injector.getInstance(ContextScope.class);
                    contextScope.enter();
                    try {
                        instance = createInstance();
                    } finally {
                        contextScope.exit();
                    }
                } finally {
                    scopeStack.pop(Singleton.class);
                }
            }
        }
        return instance;
    }

    /**
     * Every construction repeats the lookup; on failure the field stays null and setAccessible is
     * skipped.
     */
    public ListenerGetter() {
        try {
            listenerInfoField = Class.forName("android.view.View").getDeclaredField("mListenerInfo");
        } catch (ClassNotFoundException e) {
            onReflectionError(e);
        } catch (NoSuchFieldException e) {
            onReflectionError(e);
        }
        if (listenerInfoField != null) {
            listenerInfoField.setAccessible(true);
        }
    }

    // Reflection failures turn the user actions recorder off.
    private static void onReflectionError(Exception exception) {
        UserActionsRecorder.disable();
        BLog.e("ListenerGetter", exception.getMessage());
    }

    public static View.OnClickListener getOnClickListener(View view) {
        View.OnClickListener listener = null;
        try {
            Object listenerInfo = listenerInfoField.get(view);
            // The nested class's field is looked up and opened again on every call rather than
            // cached.
            Field onClickListenerField = Class.forName("android.view.View$ListenerInfo").getDeclaredField("mOnClickListener");
            onClickListenerField.setAccessible(true);
            // getDeclaredField throws instead of returning null, so only listenerInfo can be null
            // here, which happens for a view that has never had a listener set; the result is then
            // null.
            listener = onClickListenerField != null && listenerInfo != null ? (View.OnClickListener) onClickListenerField.get(listenerInfo) : null;
        } catch (IllegalAccessException e) {
            onReflectionError(e);
        } catch (ClassNotFoundException e) {
            onReflectionError(e);
        } catch (NoSuchFieldException e) {
            onReflectionError(e);
        }
        return listener;
    }

    private static ListenerGetter createInstance() {
        return new ListenerGetter();
    }
}
