/*
 * Installs an outline provider that reports a rounded rectangle the size of the view. The radius
 * is read once from resources, but the width and height are read again at each outline query.
 */
package com.obnevel.app.presentation.widgets.rounded;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.obnevel.R;

/** Clips a view to a rounded rectangle of its own size. */
final class RoundedOutline {

  private RoundedOutline() {
  }

  static void apply(View view) {
    final float radius = view.getResources().getDimension(R.dimen.rounded_corner_radius);
    view.setOutlineProvider(new ViewOutlineProvider() {
      @Override
      public void getOutline(View v, Outline outline) {
        outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
      }
    });
    // Without this flag the outline only shapes shadows; with it, drawing is cut to the rounded
    // corners.
    view.setClipToOutline(true);
  }
}
