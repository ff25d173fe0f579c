/*
 * Gives typed access to the views of the game screen layout, whose ConstraintLayout root holds an
 * ExoPlayer PlayerView and PlayerControlView, an OverlayView, three speed radio buttons in a
 * LinearLayout, a mute toggle, a volume SeekBar with its text, left and right turn images, a score
 * text in its container, a progress spinner and a controls background. inflate builds the tree and
 * passes it to bind. bind performs seventeen child lookups in a fixed order and derives layout
 * from the root itself. The binding is created only when every lookup succeeds, and the first
 * absent id is reported through a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnevel.R;
import com.obnevel.app.presentation.widgets.TintedDrawableRadioButton;
import com.obnevel.app.presentation.widgets.ToggleImageButton;
import com.obnevel.app.presentation.widgets.overlay.OverlayView;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

public final class GameBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; the public layout field refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so whatever view class carries this id in the layout is accepted.
   */
  @NonNull
  public final View controlsBackground;

  @NonNull
  public final TintedDrawableRadioButton fullSpeedButton;

  /**
   * The root itself, assigned by a cast in bind rather than found by id, so it can never be the
   * missing view.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView itemScore;

  @NonNull
  public final LinearLayout itemScoreContainer;

  @NonNull
  public final ImageView leftTurn;

  @NonNull
  public final Space mediaBtnSpace;

  @NonNull
  public final TintedDrawableRadioButton mediumSpeedButton;

  @NonNull
  public final ToggleImageButton muteBtn;

  @NonNull
  public final OverlayView overlayView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressSpinner;

  @NonNull
  public final ImageView rightTurn;

  @NonNull
  public final TintedDrawableRadioButton slowSpeedBtn;

  /**
   * Declared as LinearLayout, so any LinearLayout subclass carrying this id is accepted.
   */
  @NonNull
  public final LinearLayout speedRadioGroup;

  @NonNull
  public final PlayerControlView videoController;

  @NonNull
  public final SeekBar volumeBar;

  @NonNull
  public final TextView volumeText;

  private GameBinding(@NonNull ConstraintLayout rootView, @NonNull View controlsBackground,
      @NonNull TintedDrawableRadioButton fullSpeedButton, @NonNull ConstraintLayout layout,
      @NonNull TextView itemScore, @NonNull LinearLayout itemScoreContainer,
      @NonNull ImageView leftTurn, @NonNull Space mediaBtnSpace,
      @NonNull TintedDrawableRadioButton mediumSpeedButton, @NonNull ToggleImageButton muteBtn,
      @NonNull OverlayView overlayView, @NonNull PlayerView playerView,
      @NonNull ProgressBar progressSpinner, @NonNull ImageView rightTurn,
      @NonNull TintedDrawableRadioButton slowSpeedBtn, @NonNull LinearLayout speedRadioGroup,
      @NonNull PlayerControlView videoController, @NonNull SeekBar volumeBar,
      @NonNull TextView volumeText) {
    this.rootView = rootView;
    this.controlsBackground = controlsBackground;
    this.fullSpeedButton = fullSpeedButton;
    this.layout = layout;
    this.itemScore = itemScore;
    this.itemScoreContainer = itemScoreContainer;
    this.leftTurn = leftTurn;
    this.mediaBtnSpace = mediaBtnSpace;
    this.mediumSpeedButton = mediumSpeedButton;
    this.muteBtn = muteBtn;
    this.overlayView = overlayView;
    this.playerView = playerView;
    this.progressSpinner = progressSpinner;
    this.rightTurn = rightTurn;
    this.slowSpeedBtn = slowSpeedBtn;
    this.speedRadioGroup = speedRadioGroup;
    this.videoController = videoController;
    this.volumeBar = volumeBar;
    this.volumeText = volumeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, then attaches by hand if requested, so bind always receives the
    // new root. Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so the break leaves it holding the id that returned
    // null. For example, if the views up to muteBtn are present but overlayView is not, the
    // message names overlayView and the eight lookups after it never run.
    missingId: {
      id = R.id.controlsBackground;
      // With the target type View, the generic cast cannot fail; only an absent id leads to the
      // break.
      View controlsBackground = ViewBindings.findChildViewById(rootView, id);
      if (controlsBackground == null) {
        break missingId;
      }

      id = R.id.fullSpeedButton;
      // The result is cast to TintedDrawableRadioButton here; a view of another class with this id
      // throws ClassCastException instead of breaking out.
      TintedDrawableRadioButton fullSpeedButton = ViewBindings.findChildViewById(rootView, id);
      if (fullSpeedButton == null) {
        break missingId;
      }

      // The root doubles as layout. A root that is not a ConstraintLayout throws
      // ClassCastException here, after the first two lookups but before the rest.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.itemScore;
      TextView itemScore = ViewBindings.findChildViewById(rootView, id);
      if (itemScore == null) {
        break missingId;
      }

      id = R.id.itemScoreContainer;
      LinearLayout itemScoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemScoreContainer == null) {
        break missingId;
      }

      id = R.id.leftTurn;
      ImageView leftTurn = ViewBindings.findChildViewById(rootView, id);
      if (leftTurn == null) {
        break missingId;
      }

      id = R.id.mediaBtnSpace;
      Space mediaBtnSpace = ViewBindings.findChildViewById(rootView, id);
      if (mediaBtnSpace == null) {
        break missingId;
      }

      id = R.id.mediumSpeedButton;
      TintedDrawableRadioButton mediumSpeedButton = ViewBindings.findChildViewById(rootView, id);
      if (mediumSpeedButton == null) {
        break missingId;
      }

      id = R.id.muteBtn;
      ToggleImageButton muteBtn = ViewBindings.findChildViewById(rootView, id);
      if (muteBtn == null) {
        break missingId;
      }

      id = R.id.overlayView;
      OverlayView overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressSpinner;
      ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      id = R.id.rightTurn;
      ImageView rightTurn = ViewBindings.findChildViewById(rootView, id);
      if (rightTurn == null) {
        break missingId;
      }

      id = R.id.slowSpeedBtn;
      TintedDrawableRadioButton slowSpeedBtn = ViewBindings.findChildViewById(rootView, id);
      if (slowSpeedBtn == null) {
        break missingId;
      }

      id = R.id.speedRadioGroup;
      LinearLayout speedRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (speedRadioGroup == null) {
        break missingId;
      }

      id = R.id.videoController;
      PlayerControlView videoController = ViewBindings.findChildViewById(rootView, id);
      if (videoController == null) {
        break missingId;
      }

      id = R.id.volumeBar;
      SeekBar volumeBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeBar == null) {
        break missingId;
      }

      id = R.id.volumeText;
      TextView volumeText = ViewBindings.findChildViewById(rootView, id);
      if (volumeText == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field; both casts yield the same object.
      return new GameBinding((ConstraintLayout) rootView, controlsBackground, fullSpeedButton,
          layout, itemScore, itemScoreContainer, leftTurn, mediaBtnSpace, mediumSpeedButton,
          muteBtn, overlayView, playerView, progressSpinner, rightTurn, slowSpeedBtn,
          speedRadioGroup, videoController, volumeBar, volumeText);
    }
    // Reached only by a break; getResourceName turns the failing id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
