/*
 * Inflates a layout holding a message text and a progress bar inside a wrapper, applies optional
 * text and background colours from attributes, and exposes setters for them. The message is hidden
 * whenever its text is empty. setLoading shows or hides the progress bar and, through the injected
 * interaction logger and a monotonic clock, records when tracked loading started and logs the
 * elapsed time when loading ends.
 */
package com.facebook.widget.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.analytics.InteractionLogger;
import com.facebook.common.time.MonotonicClock;
import com.facebook.common.time.TimeModule;
import com.facebook.widget.CustomViewGroup;
import com.google.common.base.Strings;

import javax.annotation.Nullable;

/**
 * A list item that displays a message and an optional progress bar.
 */
public class EmptyListViewItem extends CustomViewGroup {

  private TextView messageText;
  private ProgressBar progressBar;
  private RelativeLayout wrapper;
  private View root;
  private LayoutInflater inflater;

  /**
   * Clock reading taken when tracked loading began; 0 means no duration is pending to log.
   */
  private long shownAtMillis = 0;

  public EmptyListViewItem(Context context, AttributeSet attrs) {
    super(context, attrs);

    initViews(attrs);
  }

  public EmptyListViewItem(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    initViews(attrs);
  }

  public EmptyListViewItem(Context context) {
    super(context);

    initViews(null);
  }

  private void initViews(AttributeSet attrs) {
    inflater = getInjector().getInstance(LayoutInflater.class);
    // Passing this view as the parent attaches the layout to it, so root is this view group
    // itself.
    root = inflater.inflate(R.layout.orca_empty_list_view_item, this);

    wrapper = (RelativeLayout) root.findViewById(R.id.empty_item_wrapper);
    progressBar = (ProgressBar) root.findViewById(R.id.empty_item_progress);
    messageText = (TextView) root.findViewById(R.id.empty_item_text);

    TypedArray styledAttrs =
      getContext().obtainStyledAttributes(attrs, R.styleable.EmptyListViewItem);

    // Presence is checked first so an absent colour keeps the layout's own colour instead of the
    // fallback 0.
    if (styledAttrs.peekValue(R.styleable.EmptyListViewItem_textColor) != null) {
      int textColor = styledAttrs.getColor(R.styleable.EmptyListViewItem_textColor, 0);
      messageText.setTextColor(textColor);
    }

    if (styledAttrs.peekValue(R.styleable.EmptyListViewItem_empty_background_color) != null) {
      ColorDrawable backgroundDrawable = new ColorDrawable(
        styledAttrs.getColor(R.styleable.EmptyListViewItem_empty_background_color, 0));
      wrapper.setBackgroundDrawable(backgroundDrawable);
    }

    styledAttrs.recycle();

    // Hides the text from the start when the inflated layout gives it none.
    updateTextVisibility();
  }

  /**
   * Backgrounds go to the wrapper rather than this view, matching how the background attribute is
   * applied.
   */
  @Override
  public void setBackgroundDrawable(final Drawable drawable) {
    wrapper.setBackgroundDrawable(drawable);
  }

  public void setTextColor(final int color) {
    messageText.setTextColor(color);
  }

  public void setMessage(@Nullable final CharSequence message) {
    messageText.setText(message);
    updateTextVisibility();
  }

  public void setMessage(final int stringId) {
    messageText.setText(stringId);
    updateTextVisibility();
  }

  public void setMovementMethod(final MovementMethod movementMethod) {
    messageText.setMovementMethod(movementMethod);
  }

  public final void setLoading(final boolean isLoading) {
    InteractionLogger interactionLogger =
        InteractionLogger.getInstance(getInjector());
    MonotonicClock clock =
        TimeModule.RealtimeSinceBootClockProvider.getInstance(getInjector());

    // If we're loading and the progress bar should be tracked, record the start time.
    if (isLoading && InteractionLogger.shouldTrackProgress(progressBar)) {
      // A new start time overwrites any earlier one, so repeated loading calls measure from the
      // latest.
      shownAtMillis = clock.now();
    }

    // If we were loading and are now loaded, log it appropriately.
    if (!isLoading && shownAtMillis != 0
        && interactionLogger.logProgressDuration(clock.now() - shownAtMillis, progressBar)) {
      shownAtMillis = 0;
    }

    // INVISIBLE keeps the bar's space in the layout.
    progressBar.setVisibility(isLoading ? VISIBLE : INVISIBLE);
  }

  /**
   * Loading state is read from the bar's visibility rather than stored separately.
   */
  public final boolean isLoading() {
    return progressBar.getVisibility() == VISIBLE;
  }

  private void updateTextVisibility() {
    // A null message set on the TextView leaves it empty, so it hides the text as well.
    boolean isEmpty = Strings.isNullOrEmpty(messageText.getText().toString());
    messageText.setVisibility(isEmpty ? GONE : VISIBLE);
  }

}
