/*
 * Layout parameters for VerticalLinearLayoutWithOptionalElements that add an isOptional flag to
 * the LinearLayout weight and margins. The XML constructor reads the flag from layout attributes,
 * the no-argument one gives full width and content height, and the third copies size from any
 * ViewGroup params.
 */
package com.facebook.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.R;

public class VerticalLinearLayoutWithOptionalElements$LayoutParams extends LinearLayout.LayoutParams {

  /**
   * When true and the parent's height is at or below its threshold, the parent measures this child
   * to zero height and leaves it out of weight sharing.
   */
  public boolean isOptional;

  public VerticalLinearLayoutWithOptionalElements$LayoutParams(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
        R.styleable.VerticalLinearLayoutWithOptionalElements_Layout);
    // False when the attribute is absent.
    isOptional = styledAttrs.getBoolean(
            R.styleable.VerticalLinearLayoutWithOptionalElements_Layout_layout_isOptional,
            false);

    styledAttrs.recycle();
  }

  public VerticalLinearLayoutWithOptionalElements$LayoutParams() {
    super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  public VerticalLinearLayoutWithOptionalElements$LayoutParams(final ViewGroup.LayoutParams params) {
    super(params);
  }
}
