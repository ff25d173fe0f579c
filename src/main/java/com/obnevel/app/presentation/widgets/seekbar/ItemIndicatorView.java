/*
 * Draws one filled circle per item across the padded width, placed by the item's position value
 * and painted with the hit or missed colour read in the constructor. setItems copies the elements
 * into the view's own list and invalidates, so later edits to the caller's list don't show.
 */
package com.obnevel.app.presentation.widgets.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.obnevel.R;

import java.util.ArrayList;
import java.util.List;

import app.video.seekbar.ItemIndicator;

/**
 * A row of marks under the time bar, one per critical item at its place in the video, coloured by
 * whether it was hit.
 */
public class ItemIndicatorView extends View {

  private final Paint hitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint missPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final List<ItemIndicator> items = new ArrayList<>();

  public ItemIndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    hitPaint.setColor(ContextCompat.getColor(context, R.color.indicator_hit));
    missPaint.setColor(ContextCompat.getColor(context, R.color.indicator_missed));
  }

  public void setItems(List<ItemIndicator> newItems) {
    items.clear();
    items.addAll(newItems);
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float width = getWidth() - getPaddingLeft() - getPaddingRight();
    float radius = getHeight() / 2f;
    for (ItemIndicator item : items) {
      // Example: padded width 200, left padding 10 and position 0.25 give x = 10 + 200 × 0.25 =
      // 60. The centre's height and the radius are both half the view height.
      float x = getPaddingLeft() + width * item.getPositionPercent();
      canvas.drawCircle(x, radius, radius, item.isHit() ? hitPaint : missPaint);
    }
  }
}
