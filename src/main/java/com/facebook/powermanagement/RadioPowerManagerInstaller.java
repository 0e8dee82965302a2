/*
 * Connects the radio power manager to network activity broadcasts during the app's init phase. The
 * constructor only stores lazy handles, so neither the power manager nor the cross-app broadcast
 * manager is obtained until init() runs. init() then builds one receiver that maps both the active
 * and the inactive action to the manager's single ActionReceiver, and registers that receiver.
 */
package com.facebook.powermanagement;

import com.facebook.base.broadcast.CrossFbAppBroadcast;
import com.facebook.base.broadcast.FbBroadcastManager;
import com.facebook.common.hardware.NetworkActivityBroadcastManager;
import com.facebook.common.init.INeedInit;
import com.facebook.content.ActionReceiver;
import com.facebook.inject.Lazy;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RadioPowerManagerInstaller implements INeedInit {
  private final Lazy<RadioPowerManager> radioPowerManagerLazy;
  private final Lazy<FbBroadcastManager> fbBroadcastManagerLazy;
  /**
   * Holds the registered receiver and stays null until init() runs.
   */
  private FbBroadcastManager.SelfRegistrableReceiver receiver;

  @Inject
  public RadioPowerManagerInstaller(@CrossFbAppBroadcast Lazy<FbBroadcastManager> fbBroadcastManager, Lazy<RadioPowerManager> radioPowerManager) {
    this.radioPowerManagerLazy = radioPowerManager;
    this.fbBroadcastManagerLazy = fbBroadcastManager;
  }

  // Routes the network activity broadcasts to the radio power manager's receiver.
  @Override
  public final void init() {
    RadioPowerManager radioPowerManager = this.radioPowerManagerLazy.get();
    ActionReceiver actionReceiver = radioPowerManager.getActionReceiver();
    this.receiver = this.fbBroadcastManagerLazy.get().obtainReceiverBuilder().addActionReceiver(NetworkActivityBroadcastManager.ACTION_NETWORK_ACTIVE, actionReceiver).addActionReceiver(NetworkActivityBroadcastManager.ACTION_NETWORK_INACTIVE, actionReceiver).build();
    this.receiver.register();
  }
}
