/*
 * Implements BookmarkManager as a holder of its collaborators: a Context, the service operation
 * factory, the quick experiment controller together with the ad style experiment, a broadcast
 * manager, and a flag. Each is set once in the constructor.
 */
package com.facebook.bookmark.client;

import android.content.Context;

import com.facebook.abtest.qe.bootstrap.framework.QuickExperimentController;
import com.facebook.base.broadcast.FbBroadcastManager;
import com.facebook.bookmark.BookmarkManager;
import com.facebook.bookmark.abtest.NekoBookmarkAdStyleAndroidQuickExperiment;
import com.facebook.fbservice.ops.BlueServiceOperationFactory;

/**
 * The app's BookmarkManager: holds the service operation factory, the ad style experiment and the
 * broadcast manager that its provider hands it.
 */
public class BookmarkClient implements BookmarkManager {
  private final Context context;
  private final BlueServiceOperationFactory blueServiceOperationFactory;
  private final QuickExperimentController quickExperimentController;
  private final NekoBookmarkAdStyleAndroidQuickExperiment adStyleExperiment;
  /**
   * Typed as the abstract FbBroadcastManager, so which concrete manager arrives is decided by
   * whoever constructs the client.
   */
  private final FbBroadcastManager localBroadcastManager;
  /**
   * Package-private, unlike the other fields, so classes in com.facebook.bookmark.client can read
   * it directly.
   */
  final boolean clientFlag;

  public BookmarkClient(Context context, BlueServiceOperationFactory blueServiceOperationFactory,
      QuickExperimentController quickExperimentController, NekoBookmarkAdStyleAndroidQuickExperiment adStyleExperiment,
      FbBroadcastManager localBroadcastManager, boolean clientFlag) {
    this.context = context;
    this.blueServiceOperationFactory = blueServiceOperationFactory;
    this.quickExperimentController = quickExperimentController;
    this.adStyleExperiment = adStyleExperiment;
    this.localBroadcastManager = localBroadcastManager;
    this.clientFlag = clientFlag;
  }
}
