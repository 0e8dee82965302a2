/*
 * Narrows the activities that can handle an intent to those of this app or of apps signed with
 * matching certificates, using the injected PackageManager and this app's ApplicationInfo. One
 * instance is shared across callers: getInstance builds it on the first call from the injector's
 * package manager and application info, and later calls return that same object.
 */
package com.facebook.content;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.facebook.common.systemservice.SystemServiceModule$ApplicationInfoProvider;
import com.facebook.common.systemservice.SystemServiceModule$PackageManagerProvider;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

public class SecureContextHelperUtil {
    /**
     * Read and set only inside getInstance's class lock, and null until the first successful
     * creation there.
     */
    private static SecureContextHelperUtil instance;
    private final PackageManager packageManager;
    private final ApplicationInfo applicationInfo;

    private static SecureContextHelperUtil createInstance(InjectorLike injectorLike) {
        return new SecureContextHelperUtil(SystemServiceModule$PackageManagerProvider.getPackageManager(injectorLike), SystemServiceModule$ApplicationInfoProvider.getApplicationInfo(injectorLike));
    }

    @Inject
    public SecureContextHelperUtil(PackageManager packageManager, ApplicationInfo applicationInfo) {
        this.packageManager = packageManager;
        this.applicationInfo = applicationInfo;
    }

    /** Returns the activities resolving the intent that run under this app's uid or share its signature. */
    public final List<ActivityInfo> getSameSignatureActivities(Intent intent) {
        int uid = this.applicationInfo.uid;
        // GET_SIGNATURES asks for signature data with each result, while the actual comparison
        // below goes through checkSignatures on the two uids.
        List<ResolveInfo> resolveInfos = this.packageManager.queryIntentActivities(intent, PackageManager.GET_SIGNATURES);
        ImmutableList.Builder<ActivityInfo> builder = ImmutableList.builder();
        for (ResolveInfo resolveInfo : resolveInfos) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            int otherUid = activityInfo.applicationInfo.uid;
            // The uid check comes first, so this app's own activities skip the signature lookup.
            if (uid == otherUid || this.packageManager.checkSignatures(uid, otherUid) == PackageManager.SIGNATURE_MATCH) {
                builder.add(activityInfo);
            }
        }
        // A query with no matches yields an empty immutable list rather than null.
        return builder.build();
    }

    /** Lazily creates the shared instance inside the singleton scope. */
    public static SecureContextHelperUtil getInstance(InjectorLike injectorLike) {
        synchronized (SecureContextHelperUtil.class) {
            if (instance == null) {
                // The Singleton marker stays pushed for the whole construction and is popped in
                // the outer finally. The context scope is entered and exited inside it the same
                // way, so both are undone even if creation throws.
                ScopeStack scopeStack = ScopeStack.get();
                scopeStack.push(Singleton.class);
                try {
                    ContextScope contextScope = injectorLike.getInstance(ContextScope.class);
                    contextScope.enter();
                    try {
                        // If creation throws, instance stays null and the next call tries again.
                        instance = createInstance(injectorLike.getInjector());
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
}
