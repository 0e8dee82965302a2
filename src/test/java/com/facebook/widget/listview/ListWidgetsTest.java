/*
 * Tests several list widgets. EmptyListViewItem applies styling, shows its message only once set,
 * and logs how long it was loading. SectionedListView turns sections into header rows followed by
 * their items and grows when a section expands. ListViewScrollStateHelper reports TOP, MIDDLE or
 * BOTTOM and the item tops. The last test checks that the image widgets' gatekeeper provider is in
 * the injector's set.
 */
package com.facebook.widget.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.gk.GatekeeperSetProvider;
import com.facebook.inject.FbInjector;
import com.facebook.widget.images.ImageWidgetsGatekeeperSetProvider;
import com.google.common.collect.ImmutableList;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ListWidgetsTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * Exact measure specs followed by layout make the list create child views, which the child
   * lookups need.
   */
  private static void layOut(View view, int width, int height) {
    view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    view.layout(0, 0, width, height);
  }

  @Test
  public void emptyItemShowsMessageAndLogsTheLoadingTime() {
    // The textColor and empty_background_color attributes go to the text view and the wrapper's
    // background.
    EmptyListViewItem item = new EmptyListViewItem(app, Robolectric.buildAttributeSet()
        .addAttribute(R.attr.textColor, "#ff0000")
        .addAttribute(R.attr.empty_background_color, "#00ff00")
        .build());
    TextView text = item.findViewById(R.id.empty_item_text);
    ProgressBar progress = item.findViewById(R.id.empty_item_progress);
    assertEquals(Color.RED, text.getCurrentTextColor());
    assertEquals(Color.GREEN, ((ColorDrawable) item.findViewById(R.id.empty_item_wrapper).getBackground()).getColor());
    // The text stays GONE until a message is set.
    assertEquals(View.GONE, text.getVisibility());
    item.setMessage("Nothing here");
    assertEquals(View.VISIBLE, text.getVisibility());

    item.setLoading(true);
    assertEquals(View.VISIBLE, progress.getVisibility());
    // The clock moves 250 ms between setLoading(true) and setLoading(false), and that becomes
    // duration_ms=250. The progress bar turns INVISIBLE rather than GONE.
    ShadowSystemClock.advanceBy(Duration.ofMillis(250));
    item.setLoading(false);
    assertEquals(View.INVISIBLE, progress.getVisibility());
    List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("AnalyticsLogger");
    assertEquals("progress_duration {view=empty_item_progress, duration_ms=250}", events.get(0).msg);
  }

  @Test
  public void sectionedListShowsTitlesThenItems() {
    // Collapsed, the section shows only "c". Once expanded it shows "c", "d" and "e".
    ExpandableSectionedListSection<String> more = new ExpandableSectionedListSection<String>("more") {
      @Override
      public List<String> getExpandedItems() {
        return Arrays.asList("c", "d", "e");
      }

      @Override
      protected List<String> getCollapsedItems() {
        return Arrays.asList("c");
      }
    };
    List<SectionedListSection<String>> sections =
        Arrays.asList(new ImmutableSectionedListSection<>("first", ImmutableList.of("a", "b")), more);
    SectionedListAdapter adapter = new SectionedListAdapter() {
      @Override
      public List<? extends SectionedListSection<?>> getSections() {
        return sections;
      }

      @Override
      public View getSectionHeaderView(SectionedListSection<?> section, View convertView, ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setText(section.getTitle());
        return view;
      }

      @Override
      public View getItemView(Object item, View convertView, ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setText((String) item);
        return view;
      }
    };
    SectionedListView list = new SectionedListView(app);
    list.setSectionedListAdapter(adapter);
    layOut(list, 200, 2000);

    // The rows are header "first", then "a" and "b", then header "more", then "c", giving 5. So
    // child 2 is "b" and item 4 is "c".
    assertEquals(5, list.getAdapter().getCount());
    assertEquals("first", ((TextView) list.getChildAt(0)).getText().toString());
    assertEquals("b", ((TextView) list.getChildAt(2)).getText().toString());
    assertEquals("c", list.getAdapter().getItem(4));
    assertTrue(more.hasHiddenItems());
    more.setExpanded(true);
    // The expansion is reported through notifyDataSetChanged before the count is read again: 3 + 1
    // + 3 = 7.
    adapter.notifyDataSetChanged();
    assertEquals(7, list.getAdapter().getCount());
  }

  @Test
  public void scrollStateReportsPositionAndItemTops() {
    List<String> items = new ArrayList<>();
    for (int i = 0; i < 50; i++) {
      items.add("item " + i);
    }
    ListView list = new ListView(app);
    // 50 items are far more than fit in 300px, so the list can be at the top, middle or bottom.
    list.setAdapter(new ArrayAdapter<>(app, android.R.layout.simple_list_item_1, items));
    layOut(list, 200, 300);

    ScrollState top = ListViewScrollStateHelper.getScrollState(list);
    assertEquals(ScrollState$ScrollPosition.TOP, top.getScrollPosition());
    assertEquals(list.getChildCount(), top.getItemTops().size());
    // Item tops are keyed by Long ids. ArrayAdapter's ids equal positions, and at the top child 1
    // is item 1.
    assertEquals(list.getChildAt(1).getTop(), (int) top.getItemTops().get(1L));

    list.setSelection(20);
    // setSelection takes effect on the next layout, so the list is laid out again before the
    // position is read.
    layOut(list, 200, 300);
    assertEquals(ScrollState$ScrollPosition.MIDDLE, ListViewScrollStateHelper.getScrollPosition(list));
    list.setSelection(49);
    layOut(list, 200, 300);
    assertEquals(ScrollState$ScrollPosition.BOTTOM, ListViewScrollStateHelper.getScrollPosition(list));
  }

  @Test
  public void stackedFromBottomShowingEverythingIsAtTheBottom() {
    ListView list = new ListView(app);
    list.setStackFromBottom(true);
    list.setAdapter(new ArrayAdapter<>(app, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
    // Two rows in 3000px are all visible. Stacked from bottom, that reads as BOTTOM rather than
    // TOP.
    layOut(list, 200, 3000);
    assertEquals(ScrollState$ScrollPosition.BOTTOM, ListViewScrollStateHelper.getScrollPosition(list));
  }

  @Test
  public void imageWidgetsJoinTheGatekeeperSets() {
    boolean found = false;
    for (GatekeeperSetProvider provider : FbInjector.get(app).getSet(GatekeeperSetProvider.class)) {
      // One provider of that type anywhere in the set is enough to pass.
      found |= provider instanceof ImageWidgetsGatekeeperSetProvider;
    }
    assertTrue(found);
  }
}
