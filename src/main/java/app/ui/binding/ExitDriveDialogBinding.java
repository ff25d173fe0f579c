/*
 * Wraps the dialog_exit_drive layout: a title, exit and resume buttons, and four guidelines, under
 * a FrameLayout root that also fills container. inflate builds the tree and calls bind. bind
 * verifies the seven children in order and throws NullPointerException with the resource name of
 * the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import com.obnevel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExitDriveDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored as container.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView videoExitButton;

  @NonNull
  public final TextView videoResumeButton;

  /**
   * Private; bind is the only caller and passes the root twice, once as rootView and once as
   * container.
   */
  private ExitDriveDialogBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull Guideline bottomGuideline, @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline, @NonNull Guideline topGuideline,
      @NonNull TextView titleView, @NonNull TextView videoExitButton,
      @NonNull TextView videoResumeButton) {
    this.rootView = rootView;
    this.container = container;
    this.bottomGuideline = bottomGuideline;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.topGuideline = topGuideline;
    this.titleView = titleView;
    this.videoExitButton = videoExitButton;
    this.videoResumeButton = videoResumeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so the root takes layout params from parent, then attaches only on
   * request. If attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ExitDriveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_exit_drive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitDriveDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Unlike the other lookups, the root cast runs first here, so a root that is not a FrameLayout
    // throws ClassCastException before any id is assigned or searched.
    missingId: {
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.gBottom;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.gEnd;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.gStart;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.gTop;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Once the title is found, a missing videoExitBtn breaks with id equal to R.id.videoExitBtn,
      // and videoResumeBtn is never checked.
      id = R.id.videoExitBtn;
      TextView videoExitButton = ViewBindings.findChildViewById(rootView, id);
      if (videoExitButton == null) {
        break missingId;
      }

      id = R.id.videoResumeBtn;
      TextView videoResumeButton = ViewBindings.findChildViewById(rootView, id);
      if (videoResumeButton == null) {
        break missingId;
      }

      return new ExitDriveDialogBinding((FrameLayout) rootView, container, bottomGuideline,
          endGuideline, startGuideline, topGuideline, titleView, videoExitButton, videoResumeButton);
    }
    // Only breaks reach this line, and each one comes right after id was set, so the name always
    // matches the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
