/*
 * Intercepts clicks by swapping a view's click listener for this object, keeping the original so
 * it still runs, and logs each click with the view's path from ViewHierarchyMap. proxyView saves
 * the original in originalListeners, keyed by the view's hash code, and marks the view in
 * proxiedViews; onClick looks the original up by the same key. clearProxies puts the originals
 * back and empties both collections, so proxying can start again from scratch.
 */
package com.facebook.analytics.useractions.filters;

import android.util.SparseArray;
import android.view.View;

import com.facebook.analytics.useractions.ProxyEventListener;
import com.facebook.analytics.useractions.utils.ListenerGetter;
import com.facebook.analytics.useractions.utils.UserActionEventLog;
import com.facebook.analytics.useractions.utils.UserActionType;
import com.facebook.analytics.useractions.utils.ViewHierarchyMap;
import com.facebook.debug.log.BLog;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;
import com.google.common.collect.Sets;

import java.util.Set;

import javax.inject.Singleton;

public class OnClickProxyEventListener extends ProxyEventListener implements View.OnClickListener {
    private static OnClickProxyEventListener instance;
    private final ListenerGetter listenerGetter;
    private final UserActionEventLog userActionEventLog;
    private final ViewHierarchyMap viewHierarchyMap;
    // Original click listeners, keyed by the hash code of the view they belonged to.
    private final SparseArray<View.OnClickListener> originalListeners;
    /**
     * Holds every view passed to proxyView, including views with no listener, so they are not
     * examined again.
     */
    private final Set<View> proxiedViews;

    public static OnClickProxyEventListener getInstance(InjectorLike injector) {
        synchronized (OnClickProxyEventListener.class) {
            if (instance == null) {
                // The singleton is created inside the singleton scope and the injector's context scope.
                ScopeStack scopeStack = ScopeStack.get();
                scopeStack.push(Singleton.class);
                try {
                    ContextScope contextScope = injector.getInstance(ContextScope.class);
                    contextScope.enter();
                    try {
                        instance = createInstance(injector.getInjector());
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

    private OnClickProxyEventListener(UserActionEventLog userActionEventLog, ListenerGetter listenerGetter, ViewHierarchyMap viewHierarchyMap) {
        this.listenerGetter = listenerGetter;
        this.userActionEventLog = userActionEventLog;
        this.viewHierarchyMap = viewHierarchyMap;
        this.originalListeners = new SparseArray<>();
        this.proxiedViews = Sets.newHashSet();
    }

    @Override
    public final void proxyView(View view) {
        // A null or already proxied view is skipped, which keeps the proxy from ever saving itself
        // as a view's original listener.
        if (view != null && !isProxied(view)) {
            View.OnClickListener originalListener;
            if (view.hasOnClickListeners()) {
                originalListener = ListenerGetter.getOnClickListener(view);
                // A null here means reflection could not read the listener; the view is then left
                // alone but still marked as proxied.
                if (originalListener != null) {
                    this.originalListeners.put(view.hashCode(), originalListener);
                    view.setOnClickListener(this);
                }
            }
            this.proxiedViews.add(view);
        }
    }

    private void restoreListener(View view) {
        // Only a view that still has this proxy gets its original back; a listener that could not
        // be read, or that was set later, stays.
        if (isProxied(view) && ListenerGetter.getOnClickListener(view) == this) {
            view.setOnClickListener(this.originalListeners.get(view.hashCode()));
        }
    }

    private static OnClickProxyEventListener createInstance(InjectorLike injector) {
        return new OnClickProxyEventListener(UserActionEventLog.getInstance(injector), ListenerGetter.getInstance(injector), ViewHierarchyMap.getInstance(injector));
    }

    @Override
    public final void clearProxies() {
        for (View view : this.proxiedViews) {
            restoreListener(view);
        }
        // Emptied only after the loop, since removing from the set while iterating over it would
        // throw ConcurrentModificationException.
        this.proxiedViews.removeAll(this.proxiedViews);
        this.originalListeners.clear();
    }

    private boolean isProxied(View view) {
        return this.proxiedViews.contains(view);
    }

    @Override
    public void onClick(View view) {
        // The path is null for a view that ViewHierarchyMap never mapped, and then shows as "null"
        // in the log and the event.
        String path = this.viewHierarchyMap.getPath(view);
        BLog.debug("OnClickProxyEventListener", "OnClick :: View Path: " + path + " View Hash: " + view.hashCode());
        View.OnClickListener onClickListener = this.originalListeners.get(view.hashCode());
        // The original listener runs before the click is logged, so if it throws, no BUTTON_CLICK
        // event is posted.
        if (onClickListener != null) {
            onClickListener.onClick(view);
        } else {
            BLog.debug("OnClickProxyEventListener", "onClick :: no pre-listener ID: " + view.getId());
        }
        this.userActionEventLog.logAction(UserActionType.BUTTON_CLICK, path);
    }
}
