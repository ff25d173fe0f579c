/*
 * Binds one training priority row: a linear layout with a text label and a rounded video frame.
 * That frame area holds a video player, a thumbnail image, a play button over the thumbnail and a
 * loading spinner. inflate creates the row and passes it to bind. bind resolves all six child ids
 * in a fixed order and constructs the binding only if none is missing; otherwise it throws, naming
 * the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obnevel.R;
import com.obnevel.app.presentation.widgets.rounded.RoundedFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import androidx.viewbinding.ViewBindings;

public final class TrainingPriorityItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * Media player view from the ExoPlayer UI library. Like the other children, it is found by id
   * from the row root.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView priorText;

  @NonNull
  public final ImageButton thumbPlayBtn;

  @NonNull
  public final ImageView thumbnail;

  /**
   * bind looks this frame up from the row root, like the other five children. Nothing in bind
   * checks which of those children sit inside it.
   */
  @NonNull
  public final RoundedFrameLayout videoRoot;

  private TrainingPriorityItemBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar loadingProgress, @NonNull PlayerView playerView,
      @NonNull TextView priorText, @NonNull ImageButton thumbPlayBtn, @NonNull ImageView thumbnail,
      @NonNull RoundedFrameLayout videoRoot) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.playerView = playerView;
    this.priorText = priorText;
    this.thumbPlayBtn = thumbPlayBtn;
    this.thumbnail = thumbnail;
    this.videoRoot = videoRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainingPriorityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below; the inflater itself never attaches. A true
    // attachToParent with a null parent fails at that call.
    View root = inflater.inflate(R.layout.item_training_priority, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainingPriorityItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a null result followed by a break leaves id naming the
    // missing view for the message below.
    missingId: {
      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.priorText;
      TextView priorText = ViewBindings.findChildViewById(rootView, id);
      if (priorText == null) {
        break missingId;
      }

      id = R.id.thumbPlayBtn;
      ImageButton thumbPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (thumbPlayBtn == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.videoRoot;
      RoundedFrameLayout videoRoot = ViewBindings.findChildViewById(rootView, id);
      if (videoRoot == null) {
        break missingId;
      }

      // The root cast comes last. A root that is not a LinearLayout passes every lookup and then
      // throws ClassCastException.
      return new TrainingPriorityItemBinding((LinearLayout) rootView, loadingProgress, playerView,
          priorText, thumbPlayBtn, thumbnail, videoRoot);
    }
    // Lookups run loadingProgress, playerView, priorText, thumbPlayBtn, thumbnail, videoRoot. If
    // both thumbnail and videoRoot are absent, the message names thumbnail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
