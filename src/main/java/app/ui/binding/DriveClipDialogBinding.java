/*
 * Wraps an inflated dialog_drive_clip layout: a close button, four guidelines, a
 * RoundedFrameLayout and an ExoPlayer PlayerView, all exposed as final non-null fields. inflate
 * builds the tree and delegates to bind, which checks each required child in order and throws on
 * the first missing id. container is the root itself, so it is the same object getRoot returns.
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
import com.obnevel.app.presentation.widgets.rounded.RoundedFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DriveClipDialogBinding implements ViewBinding {
  /**
   * Same object as container; exposed through getRoot for the ViewBinding contract.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView closeButton;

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

  /**
   * bind finds this and playerView by their own ids, so the layout must give each of them an id
   * even though one holds the other.
   */
  @NonNull
  public final RoundedFrameLayout playerContainer;

  @NonNull
  public final PlayerView playerView;

  private DriveClipDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView closeButton,
      @NonNull FrameLayout container, @NonNull Guideline bottomGuideline,
      @NonNull Guideline endGuideline, @NonNull Guideline startGuideline,
      @NonNull Guideline topGuideline, @NonNull RoundedFrameLayout playerContainer,
      @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.container = container;
    this.bottomGuideline = bottomGuideline;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.topGuideline = topGuideline;
    this.playerContainer = playerContainer;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The view is inflated with attach false and added manually only when attachToParent is true. A
   * null parent is accepted unless attachToParent is true, since addView is then called on it.
   */
  @NonNull
  public static DriveClipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_drive_clip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriveClipDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run closeBtn, then the four guidelines, then playerContainer and playerView. The
    // first null ends the block with id still holding that view's id; for example, a missing
    // playerView reports R.id.playerView after six successful lookups.
    missingId: {
      id = R.id.closeBtn;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Cast rather than looked up; a root of another type raises ClassCastException, but only
      // after closeBtn was found.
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

      id = R.id.playerContainer;
      RoundedFrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      return new DriveClipDialogBinding((FrameLayout) rootView, closeButton, container,
          bottomGuideline, endGuideline, startGuideline, topGuideline, playerContainer, playerView);
    }
    // Reached only through a break, so the resource name always belongs to the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
