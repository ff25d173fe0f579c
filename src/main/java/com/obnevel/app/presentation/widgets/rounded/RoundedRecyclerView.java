/*
 * A RecyclerView that hands itself to RoundedOutline when inflated, so its scrolling content is
 * cut off at rounded corners matching its bounds.
 */
package com.obnevel.app.presentation.widgets.rounded;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView clipped to rounded corners (radius R.dimen.rounded_corner_radius).
 */
public class RoundedRecyclerView extends RecyclerView {

  public RoundedRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    RoundedOutline.apply(this);
  }
}
