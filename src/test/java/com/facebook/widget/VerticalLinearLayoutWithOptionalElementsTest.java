/*
 * Tests a vertical layout whose children can be weighted and marked optional, with
 * spaceSavingThreshold set to 500px. Each test adds children through addChild, then layOut
 * measures with exact specs and positions the layout at the origin. Above the threshold optional
 * children are kept; at or below it they collapse to zero height.
 */
package com.facebook.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.view.View.MeasureSpec;

import com.facebook.R;
import com.facebook.inject.FbInjector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerticalLinearLayoutWithOptionalElementsTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * At the threshold of 500px, the second test's height of exactly 500 already collapses the
   * optional child.
   */
  private final VerticalLinearLayoutWithOptionalElements layout = new VerticalLinearLayoutWithOptionalElements(app,
      Robolectric.buildAttributeSet().addAttribute(R.attr.spaceSavingThreshold, "500px").build());

  private View addChild(String width, String height, String weight, boolean optional) {
    View child = new View(app);
    child.setLayoutParams(layout.generateLayoutParams(Robolectric.buildAttributeSet()
        .addAttribute(android.R.attr.layout_width, width)
        .addAttribute(android.R.attr.layout_height, height)
        .addAttribute(android.R.attr.layout_weight, weight)
        .addAttribute(R.attr.layout_isOptional, Boolean.toString(optional))
        .build()));
    layout.addView(child);
    return child;
  }

  private void layOut(int width, int height) {
    layout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    layout.layout(0, 0, width, height);
  }

  @Test
  public void weightedChildrenShareTheExtraHeightAndAreCentred() {
    layout.setPadding(0, 10, 0, 10);
    View fixed = addChild("100px", "380px", "0", true);
    View one = addChild("50px", "0px", "1", false);
    View two = addChild("50px", "0px", "2", false);
    // Height 1001 minus 10 + 10 padding leaves 981, and the fixed child takes 380, leaving 601.
    // Weights 1:2 give one 601/3 rounded down to 200 and two the remaining 401. Tops are 10, 390
    // and 590. Children are centred: (300 - 100) / 2 = 100 and (300 - 50) / 2 = 125.
    layOut(300, 1001);

    assertEquals(380, fixed.getHeight());
    assertEquals(100, fixed.getLeft());
    assertEquals(10, fixed.getTop());
    assertEquals(200, one.getHeight());
    assertEquals(390, one.getTop());
    assertEquals(401, two.getHeight());
    assertEquals(590, two.getTop());
    assertEquals(125, two.getLeft());
    // The layout hands out the application injector.
    assertSame(FbInjector.get(app), layout.getInjector());
  }

  @Test
  public void optionalChildrenCollapseAtOrBelowTheThreshold() {
    View optional = addChild("100px", "match_parent", "0", true);
    View kept = addChild("100px", "100px", "0", false);
    // At height 500 the optional child gets 0 height despite match_parent. The kept child starts
    // at top 0 because the collapsed one takes no space.
    layOut(300, 500);

    assertEquals(0, optional.getHeight());
    assertEquals(100, kept.getHeight());
    assertEquals(0, kept.getTop());
  }
}
