/*
 * Extends ImageButton with a checked flag that each click flips before the normal click handling
 * runs. setChecked notifies the single registered listener only on a real change, while
 * setCheckedWithoutEvent skips the listener. Both refresh the drawable state, so
 * onCreateDrawableState can add state_checked.
 */
package com.obnevel.app.presentation.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageButton;

/**
 * An ImageButton that keeps a checked state, flips it on click and shows it as the checked drawable
 * state.
 */
public class ToggleImageButton extends ImageButton implements Checkable {

  public interface OnCheckedChangeListener {
    void onCheckedChanged(ToggleImageButton buttonView, boolean isChecked);
  }

  private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

  private boolean checked;
  private OnCheckedChangeListener onCheckedChangeListener;

  public ToggleImageButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * toggle runs first, so the checked listener fires and any click listener called by
   * super.performClick already sees the new state.
   */
  @Override
  public boolean performClick() {
    toggle();
    return super.performClick();
  }

  @Override
  public boolean isChecked() {
    return checked;
  }

  @Override
  public void setChecked(boolean checked) {
    if (this.checked != checked) {
      setCheckedWithoutEvent(checked);
      if (onCheckedChangeListener != null) {
        onCheckedChangeListener.onCheckedChanged(this, checked);
      }
    }
  }

  /** Sets the state without telling the listener. */
  public void setCheckedWithoutEvent(boolean checked) {
    this.checked = checked;
    refreshDrawableState();
  }

  @Override
  public void toggle() {
    setChecked(!checked);
  }

  public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
    onCheckedChangeListener = listener;
  }

  @Override
  public int[] onCreateDrawableState(int extraSpace) {
    // One extra slot is reserved so that mergeDrawableStates has room for state_checked.
    int[] state = super.onCreateDrawableState(extraSpace + 1);
    if (checked) {
      mergeDrawableStates(state, CHECKED_STATE_SET);
    }
    return state;
  }
}
