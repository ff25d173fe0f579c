package com.obnevel.app.presentation.widgets.rounded;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout clipped to rounded corners (radius R.dimen.rounded_corner_radius).
 */
public class RoundedLinearLayout extends LinearLayout {

  public RoundedLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    RoundedOutline.apply(this);
  }
}
