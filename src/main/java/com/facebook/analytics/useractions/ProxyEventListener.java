/*
 * Walks a view tree with ViewHierarchyTraversor and hands each view to a subclass hook that puts
 * recording listeners in place. clearProxies undoes that.
 */
package com.facebook.analytics.useractions;

import android.view.View;

import com.facebook.analytics.useractions.utils.ViewHierarchyTraversor;

/**
 * Stands in for the listeners of the views of a tree so that their events can be recorded.
 */
public abstract class ProxyEventListener {
  /** Proxies the root and every view below it. */
  public void proxyRootView(View rootView) {
    // Only the view goes to proxyView; the traversal's parent and index arguments are dropped.
    new ViewHierarchyTraversor(rootView, (view, parent, index) -> proxyView(view)).run();
  }

  public abstract void proxyView(View view);

  /** Gives each proxied view its own listener back. */
  public abstract void clearProxies();
}
