/*
 * Sends user-action events to the analytics logger, tagging each with the current session id.
 * startSession picks a new id and posts a SESSION_STARTED event; the logAction overloads post an
 * action with or without extra data. Every event passes through postEvent, which adds the id,
 * reports the event and writes it to the debug log. Events logged before startSession carry the
 * default id of 0.
 */
package com.facebook.analytics.useractions.utils;

import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.common.random.LazySecureRandom;
import com.facebook.common.time.MonotonicClock;
import com.facebook.common.time.TimeModule;
import com.facebook.debug.log.BLog;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;
import com.google.common.base.Preconditions;

import java.security.SecureRandom;

import javax.inject.Singleton;

public class UserActionEventLog {
    private static UserActionEventLog instance;
    private final AnalyticsLogger analyticsLogger;
    private final MonotonicClock clock;
    private final SecureRandom random;
    /**
     * Replaced on each startSession call; events posted afterwards carry the new value.
     */
    private long sessionId;

    public static UserActionEventLog getInstance(InjectorLike injector) {
        synchronized (UserActionEventLog.class) {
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

    private UserActionEventLog(AnalyticsLogger analyticsLogger, MonotonicClock monotonicClock, SecureRandom secureRandom) {
        this.analyticsLogger = analyticsLogger;
        this.clock = monotonicClock;
        this.random = secureRandom;
    }

    private long generateSessionId() {
        // The clock value is scaled by a random float in [0, 1) and truncated, so with now at
        // 50000 and a float of 0.25 the id is 12500; the product is a float, so large clock values
        // lose their low digits before the cast, and ids can repeat.
        return (long) (this.clock.now() * this.random.nextFloat());
    }

    public final void startSession() {
        this.sessionId = generateSessionId();
        UserActionEvent userActionEvent = new UserActionEvent(UserActionType.SESSION_STARTED);
        postEvent(userActionEvent);
    }

    private void postEvent(UserActionEvent userActionEvent) {
        userActionEvent.addParameter("user_actions_session_id", this.sessionId);
        this.analyticsLogger.reportEvent(userActionEvent);
        BLog.debug("UserActionEventLog", userActionEvent.toString());
    }

    public final void logAction(UserActionType userActionType) {
        // Only this overload rejects a null type; the two-argument form passes both values
        // straight to the event.
        Preconditions.checkNotNull(userActionType);
        postEvent(new UserActionEvent(userActionType));
    }

    public final void logAction(UserActionType userActionType, String extraData) {
        UserActionEvent userActionEvent = new UserActionEvent(userActionType, extraData);
        postEvent(userActionEvent);
    }

    private static UserActionEventLog createInstance(InjectorLike injector) {
        return new UserActionEventLog(injector.getInstance(AnalyticsLogger.class), TimeModule.RealtimeSinceBootClockProvider.getInstance(injector), LazySecureRandom.getInstance(injector));
    }
}
