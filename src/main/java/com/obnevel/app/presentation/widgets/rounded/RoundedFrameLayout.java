package com.obnevel.app.presentation.widgets.rounded;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout clipped to rounded corners (radius R.dimen.rounded_corner_radius).
 */
public class RoundedFrameLayout extends FrameLayout {

  public RoundedFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    RoundedOutline.apply(this);
  }
}
