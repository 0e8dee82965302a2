/*
 * Two ways to reach the bound AndroidThreadUtil: the injector's instance, cast to this class, or a
 * provider that fetches it on demand.
 */
package com.facebook.common.executors;

import com.facebook.inject.InjectorLike;

import javax.inject.Provider;

/**
 * The AndroidThreadUtil the app binds.
 */
public class DefaultAndroidThreadUtil implements AndroidThreadUtil {
  public static DefaultAndroidThreadUtil getInstance(InjectorLike injector) {
    // The cast throws ClassCastException if AndroidThreadUtil is ever bound to a different class.
    return (DefaultAndroidThreadUtil) injector.getInstance(AndroidThreadUtil.class);
  }

  public static Provider<AndroidThreadUtil> providerFromInjector(InjectorLike injector) {
    return new DefaultAndroidThreadUtil__com_facebook_common_executors_AndroidThreadUtil__INJECTED_BY_TemplateInjector(injector);
  }
}
