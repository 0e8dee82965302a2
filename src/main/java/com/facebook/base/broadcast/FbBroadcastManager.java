/*
 * Builds broadcast receivers from pairs of action and ActionReceiver, and registers them through a
 * subclass's registerReceiver, so each concrete manager decides where receivers are registered. A
 * ReceiverBuilder collects the pairs, build() wraps them in a SelfRegistrableReceiver, and
 * register() turns the action keys into an IntentFilter. On receipt, the intent's action picks the
 * one ActionReceiver to call.
 */
package com.facebook.base.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.facebook.content.ActionReceiver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registers receivers that hand each broadcast to the ActionReceiver of its action.
 */
public abstract class FbBroadcastManager {
  protected abstract void registerReceiver(BroadcastReceiver receiver, IntentFilter filter);

  public ReceiverBuilder obtainReceiverBuilder() {
    return new ReceiverBuilder();
  }

  /** Collects the action receivers of one receiver. */
  public class ReceiverBuilder {
    private final Map<String, ActionReceiver> actionReceivers = new LinkedHashMap<>();

    public ReceiverBuilder addActionReceiver(String action, ActionReceiver actionReceiver) {
      // A second receiver for the same action replaces the first, and the action keeps its
      // original position.
      actionReceivers.put(action, actionReceiver);
      return this;
    }

    public SelfRegistrableReceiver build() {
      // The builder's own map is passed, not copied, so actions added to the builder later also
      // reach this receiver.
      return new SelfRegistrableReceiver(actionReceivers);
    }
  }

  /** A receiver for its actions that registers itself with the manager that built it. */
  public class SelfRegistrableReceiver extends BroadcastReceiver {
    private final Map<String, ActionReceiver> actionReceivers;

    SelfRegistrableReceiver(Map<String, ActionReceiver> actionReceivers) {
      this.actionReceivers = actionReceivers;
    }

    public void register() {
      // The filter is built from the actions present at the time of this call.
      IntentFilter filter = new IntentFilter();
      for (String action : actionReceivers.keySet()) {
        filter.addAction(action);
      }
      registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      ActionReceiver actionReceiver = actionReceivers.get(intent.getAction());
      // Actions with no receiver are ignored.
      if (actionReceiver != null) {
        actionReceiver.onReceive(context, intent);
      }
    }
  }
}
