/*
 * A FrameLayout whose three constructors mirror the standard View ones, so it can be built in code
 * or inflated from XML with or without a style. getInjector looks up the FbInjector from the
 * view's Context on every call rather than caching it.
 */
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.facebook.inject.FbInjector;

/**
 * A view group that lays out the views inflated into it and reaches the application's injector.
 */
public class CustomViewGroup extends FrameLayout {
  public CustomViewGroup(Context context) {
    super(context);
  }

  public CustomViewGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomViewGroup(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public FbInjector getInjector() {
    return FbInjector.get(getContext());
  }
}
