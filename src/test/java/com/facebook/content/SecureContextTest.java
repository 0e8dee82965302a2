/*
 * Checks that SecureContextHelperUtil keeps only the resolving activities that run under this
 * app's uid or pass a signature check. The package manager is shadowed so that the signature check
 * passes for just one uid. It also checks that the secure-context helper, intent-action factory
 * and uri mapper resolve from the injector.
 */
package com.facebook.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ApplicationPackageManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.facebook.common.uri.DefaultUriIntentMapper;
import com.facebook.inject.FbInjector;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

@RunWith(RobolectricTestRunner.class)
public class SecureContextTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final FbInjector injector = FbInjector.get(app);

  /**
   * Builds a resolve result whose activity name and package name are both the given name, running
   * under the given uid.
   */
  private static ResolveInfo activity(String name, int uid) {
    ResolveInfo resolveInfo = new ResolveInfo();
    resolveInfo.activityInfo = new ActivityInfo();
    resolveInfo.activityInfo.name = name;
    resolveInfo.activityInfo.packageName = name;
    resolveInfo.activityInfo.applicationInfo = new ApplicationInfo();
    resolveInfo.activityInfo.applicationInfo.uid = uid;
    return resolveInfo;
  }

  /** Signatures match only for SIGNED_ALIKE_UID. */
  @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
  public static class SignatureShadow extends ShadowApplicationPackageManager {
    @Implementation
    @Override
    protected int checkSignatures(int uid1, int uid2) {
      // Only the second uid is compared, so any pairing with SIGNED_ALIKE_UID matches and every
      // other pair doesn't.
      return uid2 == SIGNED_ALIKE_UID ? PackageManager.SIGNATURE_MATCH : PackageManager.SIGNATURE_NO_MATCH;
    }
  }

  static final int SIGNED_ALIKE_UID = 20001;

  @Test
  @Config(shadows = SignatureShadow.class)
  public void keepsActivitiesOfThisAppsUidOrSignature() {
    PackageManager packageManager = app.getPackageManager();
    Intent intent = new Intent("com.facebook.SHOW");
    // Three candidates: the app's own uid, a neighbouring uid that fails the signature check, and
    // the signed-alike uid.
    int uid = app.getApplicationInfo().uid;
    shadowOf(packageManager).addResolveInfoForIntent(intent, activity("own", uid));
    shadowOf(packageManager).addResolveInfoForIntent(intent, activity("other", uid + 1));
    shadowOf(packageManager).addResolveInfoForIntent(intent, activity("alike", SIGNED_ALIKE_UID));

    // The own-uid activity is kept, the other is dropped and the alike one is kept, in the order
    // they were registered.
    List<ActivityInfo> activities = new SecureContextHelperUtil(packageManager, app.getApplicationInfo())
        .getSameSignatureActivities(intent);
    assertEquals(2, activities.size());
    assertEquals("own", activities.get(0).name);
    assertEquals("alike", activities.get(1).name);
  }

  @Test
  public void providersBuildTheirObjectsFromTheInjector() {
    // Each lookup must build its object from the injector's bindings without throwing.
    assertTrue(injector.getInstance(DefaultSecureContextHelper.class) != null);
    assertTrue(injector.getInstance(FacebookOnlyIntentActionFactory.class) != null);
    assertTrue(injector.getInstance(DefaultUriIntentMapper.class) != null);
  }
}
