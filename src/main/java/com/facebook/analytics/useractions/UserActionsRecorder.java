/*
 * Records user actions in internal builds while a gatekeeper answers YES: it puts proxy listeners
 * on the main activity's root view, maps that view tree to paths, and logs back presses. Each
 * public method first calls isEnabled, which rereads the static flag, the build type and the
 * gatekeeper every time, so a disabled recorder does nothing. Construction adds the click proxy
 * and starts a logging session only if it is enabled at that moment. disable clears the static
 * flag for every caller, and nothing here sets it back.
 */
package com.facebook.analytics.useractions;

import android.app.Activity;
import android.view.View;

import com.facebook.analytics.useractions.annotations.UserActionsRecorderGK;
import com.facebook.analytics.useractions.filters.OnClickProxyEventListener;
import com.facebook.analytics.useractions.utils.UserActionEventLog;
import com.facebook.analytics.useractions.utils.UserActionType;
import com.facebook.analytics.useractions.utils.ViewHierarchyMap;
import com.facebook.base.activity.FbRootViewUtil;
import com.facebook.common.build.BuildConstants;
import com.facebook.common.util.TriState;
import com.facebook.debug.log.BLog;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Provider;
import javax.inject.Singleton;

public class UserActionsRecorder {
    private static UserActionsRecorder instance;
    /**
     * Static so that ListenerGetter can switch recording off through disable without holding an
     * instance.
     */
    private static boolean enabled = true;
    private Provider<TriState> gatekeeperProvider;
    @Nullable
    private Activity mainActivity;
    private final ViewHierarchyMap viewHierarchyMap;
    private final UserActionEventLog userActionEventLog;
    private final List<ProxyEventListener> proxyEventListeners;

    public static UserActionsRecorder getInstance(InjectorLike injector) {
        synchronized (UserActionsRecorder.class) {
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

    private UserActionsRecorder(Provider<TriState> developerModeGatekeeperProvider, UserActionEventLog userActionEventLog, OnClickProxyEventListener onClickProxyEventListener, ViewHierarchyMap viewHierarchyMap) {
        this.gatekeeperProvider = developerModeGatekeeperProvider;
        this.mainActivity = null;
        this.viewHierarchyMap = viewHierarchyMap;
        this.userActionEventLog = userActionEventLog;
        this.proxyEventListeners = Lists.newArrayList();
        // Checked once: if the gatekeeper says no at construction, the proxy list stays empty and
        // no session starts, so attachProxies and resetInstrumentation later loop over nothing
        // even if the gatekeeper turns YES.
        if (isEnabled()) {
            this.proxyEventListeners.add(onClickProxyEventListener);
            this.userActionEventLog.startSession();
        }
    }

    private static UserActionsRecorder createInstance(InjectorLike injector) {
        return new UserActionsRecorder(injector.getProvider(TriState.class, UserActionsRecorderGK.class), UserActionEventLog.getInstance(injector), OnClickProxyEventListener.getInstance(injector), ViewHierarchyMap.getInstance(injector));
    }

    private void attachProxies(View view) {
        if (isEnabled()) {
            for (ProxyEventListener proxyEventListener : this.proxyEventListeners) {
                proxyEventListener.proxyRootView(view);
            }
        }
    }

    private boolean isEnabled() {
        // The static flag and build type are tested before the gatekeeper is asked, and a null
        // provider yields false rather than a NullPointerException; UNSET or NO from the
        // gatekeeper both give false.
        return enabled && BuildConstants.isInternalBuild() && this.gatekeeperProvider != null && this.gatekeeperProvider.get() == TriState.YES;
    }

    private void instrumentActivity(Activity activity) {
        if (isEnabled()) {
            Preconditions.checkNotNull(activity);
            // Proxies are attached to the root view first and then the same tree is mapped, so a
            // later click can be logged with the view's path.
            View rootView = FbRootViewUtil.getRootView(activity);
            attachProxies(rootView);
            this.viewHierarchyMap.mapHierarchy(rootView);
        }
    }

    public final void registerMainActivity(Activity activity) {
        if (isEnabled()) {
            // A null activity throws IllegalArgumentException; a second call with another activity
            // replaces mainActivity and instruments the new one as well.
            Preconditions.checkArgument(activity != null, "Main activity already exists.");
            this.mainActivity = activity;
            instrumentActivity(activity);
        }
    }

    public final void onBackPressed() {
        if (isEnabled()) {
            this.userActionEventLog.logAction(UserActionType.BACK_PRESSED);
        }
    }

    /**
     * Puts back the original click listeners and drops the main activity; the hierarchy map keeps
     * its entries.
     */
    public final void resetInstrumentation() {
        if (isEnabled()) {
            for (ProxyEventListener proxyEventListener : this.proxyEventListeners) {
                proxyEventListener.clearProxies();
            }
            this.mainActivity = null;
            BLog.debug("UserActionsRecorder", "Instrumentation handle reset.");
        }
    }

    /**
     * Takes effect at once, because isEnabled reads the flag on every call.
     */
    public static void disable() {
        enabled = false;
    }
}
