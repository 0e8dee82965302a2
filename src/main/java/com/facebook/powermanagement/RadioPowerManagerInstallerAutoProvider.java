/*
 * Builds a RadioPowerManagerInstaller on each get(), passing lazy handles so its dependencies are
 * not created until the installer's init() asks for them.
 */
package com.facebook.powermanagement;

import com.facebook.base.broadcast.CrossFbAppBroadcast;
import com.facebook.base.broadcast.FbBroadcastManager;
import com.facebook.inject.AbstractProvider;

public final class RadioPowerManagerInstallerAutoProvider extends AbstractProvider<RadioPowerManagerInstaller> {
  @Override
  public final RadioPowerManagerInstaller get() {
    return createInstance();
  }

  private RadioPowerManagerInstaller createInstance() {
    // The broadcast manager is the one bound under CrossFbAppBroadcast, which matches the
    // annotation on the installer's constructor.
    return new RadioPowerManagerInstaller(getAnnotatedLazy(FbBroadcastManager.class, CrossFbAppBroadcast.class), RadioPowerManager.getLazy(this));
  }
}
