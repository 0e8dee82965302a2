/*
 * Stacks visible children top to bottom, each centred horizontally, and collapses children marked
 * optional to zero height when its own exact height is no more than a configured threshold.
 * Measuring runs in two passes: the first measures fixed-height children while summing weights and
 * used height, and the second splits the remaining height among weighted children in proportion to
 * weight. Layout then places children in order from their measured sizes and margins. Children are
 * expected to carry the nested LayoutParams type, which the generate methods supply, and both
 * measure specs must be EXACTLY.
 */
package com.facebook.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.R;
import com.facebook.inject.FbInjector;
import com.google.common.base.Preconditions;

public class VerticalLinearLayoutWithOptionalElements extends ViewGroup {

  /**
   * Height in pixels at or below which optional children collapse; it stays 0 unless the
   * spaceSavingThreshold attribute sets it, so by default only a zero height collapses them.
   */
  private int spaceSavingThreshold = 0;
  /**
   * Recomputed at the start of every measure from the current height.
   */
  private boolean belowThreshold;
  private FbInjector injector;

  @Override
  protected LayoutParams generateDefaultLayoutParams() {
    return defaultLayoutParams();
  }

  @Override
  public LayoutParams generateLayoutParams(AttributeSet attrs) {
    return layoutParamsFromAttributes(attrs);
  }

  @Override
  protected LayoutParams generateLayoutParams(LayoutParams p) {
    return layoutParamsFromParams(p);
  }

  public VerticalLinearLayoutWithOptionalElements(final Context context) {
    super(context);
    readAttributes(context, null);
  }

  public VerticalLinearLayoutWithOptionalElements(
      final Context context,
      final AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  public VerticalLinearLayoutWithOptionalElements(
      final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    readAttributes(context, attrs);
  }

  /**
   * Reads the threshold only when attributes are given, keeping the current value as default; the
   * injector is fetched in every case.
   */
  private final void readAttributes(final Context context, final AttributeSet attrs) {
    if (attrs != null) {
      final TypedArray styledAttrs = context.obtainStyledAttributes(
          attrs,
          R.styleable.VerticalLinearLayoutWithOptionalElements);

      spaceSavingThreshold = styledAttrs.getDimensionPixelSize(
          R.styleable.VerticalLinearLayoutWithOptionalElements_spaceSavingThreshold,
          spaceSavingThreshold);
      styledAttrs.recycle();
    }
    injector = FbInjector.get(context);
  }

  public FbInjector getInjector() {
    return injector;
  }

  @Override
  protected void onMeasure(final int wSpec, final int hSpec) {
    final int n = getChildCount();
    float totalWeight = 0;
    int usedHeight = 0;

    final int widthMode = MeasureSpec.getMode(wSpec);
    final int heightMode = MeasureSpec.getMode(hSpec);
    // Guava throws IllegalStateException unless both dimensions are exact, since the final size is
    // taken straight from the specs.
    Preconditions.checkState(widthMode == MeasureSpec.EXACTLY);
    Preconditions.checkState(heightMode == MeasureSpec.EXACTLY);
    final int hSize = MeasureSpec.getSize(hSpec);
    final int wSize = MeasureSpec.getSize(wSpec);

    belowThreshold = hSize <= spaceSavingThreshold;

    // Measure all the children that don't have weights
    for (int i = 0; i < n; i++) {
      final View child = getChildAt(i);
      if (child != null && child.getVisibility() != View.GONE) {
        final VerticalLinearLayoutWithOptionalElements$LayoutParams lp =
            (VerticalLinearLayoutWithOptionalElements$LayoutParams) child.getLayoutParams();

        // Optional children under the threshold get an exact zero height and add nothing to the
        // weight total or used height.
        if (belowThreshold && lp.isOptional) {
          measureChildWithMargins(child, wSpec, 0, MeasureSpec.makeMeasureSpec(
              0,
              MeasureSpec.EXACTLY), 0);
          continue;
        }
        totalWeight += lp.weight;

        // children with 0 height and a positive weight are measured later
        if (lp.height == 0 && lp.weight > 0) {
          // Zero-height weighted children reserve only their margins in this pass; Math.max keeps
          // used height from dropping when the margins sum below zero.
          usedHeight = Math.max(usedHeight, usedHeight + lp.topMargin + lp.bottomMargin);
        } else {
          // Height already used counts against this child only while no weight has been seen; once
          // a weighted child appears, later children are measured against the full height.
          measureChildWithMargins(child, wSpec, 0, hSpec, totalWeight == 0 ? usedHeight : 0);
          usedHeight = Math.max(
              usedHeight,
              usedHeight + child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
      }
    }
    // Extra height to be distributed among children with weights
    int hExtra = hSize - (getPaddingTop() + getPaddingBottom() + usedHeight);

    if (hExtra != 0 && totalWeight > 0) {
      // Measure all the children with weights
      for (int i = 0; i < n; i++) {
        final View child = getChildAt(i);
        if (child.getVisibility() == View.GONE) {
          continue;
        }
        final VerticalLinearLayoutWithOptionalElements$LayoutParams lp =
            (VerticalLinearLayoutWithOptionalElements$LayoutParams) child.getLayoutParams();

        if (belowThreshold && lp.isOptional) {
          continue;
        }
        if (lp.weight > 0) {
          // Each share comes from what remains, and both the weight total and the extra shrink
          // after it, so rounding leftovers go to later children: with 200 extra and weights 1 and
          // 2, the first gets 200*1/3=66, and the second gets 134*2/2=134.
          final int shareOfHExtra = (int) (hExtra * lp.weight / totalWeight);
          totalWeight -= lp.weight;
          hExtra -= shareOfHExtra;
          final int cWSpec = getChildMeasureSpec(
              wSpec,
              getPaddingLeft() + getPaddingRight() +
                  lp.leftMargin + lp.rightMargin,
              lp.width);
          int cHeight = 0;
          // A child measured with a height grows or shrinks by its share but not below zero; a
          // zero-height child gets its share only when it is positive.
          if (lp.height != 0) {
            cHeight = child.getMeasuredHeight() + shareOfHExtra;
            if (cHeight < 0) {
              cHeight = 0;
            }
          } else if (shareOfHExtra > 0) {
            cHeight = shareOfHExtra;
          }
          final int cHSpec = MeasureSpec.makeMeasureSpec(
              cHeight,
              MeasureSpec.EXACTLY);
          child.measure(cWSpec, cHSpec);
        }
      }
    }
    // Reports exactly the size given by the specs, whatever the children need.
    setMeasuredDimension(wSize, hSize);
  }

  @Override
  protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {

    int curTop = getPaddingTop();
    final int leftPadding = getPaddingLeft();
    final int rightPadding = getPaddingRight();
    final int availableWidth = getRight() - getLeft() - leftPadding - rightPadding;
    final int n = getChildCount();
    for (int i = 0; i < n; i++) {
      final View child = getChildAt(i);
      if (child != null && child.getVisibility() != View.GONE) {
        final VerticalLinearLayoutWithOptionalElements$LayoutParams lp =
            (VerticalLinearLayoutWithOptionalElements$LayoutParams) child.getLayoutParams();

        final int childWidth = child.getMeasuredWidth();
        final int childHeight = child.getMeasuredHeight();
        // Centres the child between the paddings, then shifts it by left margin minus right
        // margin; e.g. width 300, no padding and a 100 wide child give 100, and margins 10 and 4
        // move it to 106.
        final int center = ((availableWidth - childWidth) / 2) + leftPadding;
        final int childLeft = center + lp.leftMargin - lp.rightMargin;
        final int childTop = curTop + lp.topMargin;
        child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
        // The next child starts below this child's bottom margin; nothing stops children from
        // running past the bottom edge.
        curTop = childTop + childHeight + lp.bottomMargin;
      }
    }
  }

  private static VerticalLinearLayoutWithOptionalElements$LayoutParams defaultLayoutParams() {
    return new VerticalLinearLayoutWithOptionalElements$LayoutParams();
  }

  private VerticalLinearLayoutWithOptionalElements$LayoutParams layoutParamsFromAttributes(
      final AttributeSet attrs) {
    return new VerticalLinearLayoutWithOptionalElements$LayoutParams(getContext(), attrs);
  }

  @Override
  protected boolean checkLayoutParams(final ViewGroup.LayoutParams p) {
    // Returning false for other params makes ViewGroup convert them through generateLayoutParams
    // when a child is added.
    return p instanceof VerticalLinearLayoutWithOptionalElements$LayoutParams;
  }

  private static VerticalLinearLayoutWithOptionalElements$LayoutParams layoutParamsFromParams(
      final ViewGroup.LayoutParams p) {
    return new VerticalLinearLayoutWithOptionalElements$LayoutParams(p);
  }
}
