/*
 * Holds typed references to the views of the fragment_score layout under a FrameLayout root. These
 * include the score list, total points and average time labels, a no-scores panel, share and start
 * buttons, a progress spinner and two radio buttons. The header inside the list area is wrapped in
 * its own TourScoreHeaderBinding, so this binding contains a second binding. bind resolves each
 * view by id in turn and either builds the instance or throws with the resource name of the first
 * id it could not find. inflate only creates the view tree and delegates all checks to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import com.obnevel.R;
import com.obnevel.app.presentation.widgets.TintedDrawableRadioButton;
import com.obnevel.app.presentation.widgets.rounded.RoundedRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentScoreBinding implements ViewBinding {
  /**
   * This is the same view as rootContainer; both come from the rootView passed to bind.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView averageTime;

  /**
   * This view is found by id below the root, so it is a separate view from the root despite its
   * name.
   */
  @NonNull
  public final ConstraintLayout noScoresRoot;

  @NonNull
  public final LinearLayout overallScoresContainer;

  @NonNull
  public final TintedDrawableRadioButton profileBtn;

  @NonNull
  public final ProgressBar progressSpinner;

  @NonNull
  public final TintedDrawableRadioButton scoreBtn;

  @NonNull
  public final Group scoreGroup;

  @NonNull
  public final RoundedRecyclerView scores;

  /**
   * This field holds a binding object, not a view. Callers reach the header's own children through
   * it.
   */
  @NonNull
  public final TourScoreHeaderBinding scoresHeader;

  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final NestedScrollView scoresScrollingContainer;

  @NonNull
  public final LinearLayout shareBtn;

  @NonNull
  public final TextView startDriveBtn;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalPoints;

  /**
   * Because the header argument is a TourScoreHeaderBinding, the header has to be bound before
   * this constructor can run.
   */
  private FragmentScoreBinding(@NonNull FrameLayout root, @NonNull TextView averageTime,
      @NonNull ConstraintLayout noScoresRoot, @NonNull LinearLayout overallScoresContainer,
      @NonNull TintedDrawableRadioButton profileBtn, @NonNull ProgressBar progressSpinner,
      @NonNull TintedDrawableRadioButton scoreBtn, @NonNull Group scoreGroup,
      @NonNull RoundedRecyclerView scores, @NonNull TourScoreHeaderBinding scoresHeader,
      @NonNull FrameLayout rootContainer, @NonNull NestedScrollView scoresScrollingContainer,
      @NonNull LinearLayout shareBtn, @NonNull TextView startDriveBtn, @NonNull TextView subtitle,
      @NonNull TextView title, @NonNull TextView totalPoints) {
    this.root = root;
    this.averageTime = averageTime;
    this.noScoresRoot = noScoresRoot;
    this.overallScoresContainer = overallScoresContainer;
    this.profileBtn = profileBtn;
    this.progressSpinner = progressSpinner;
    this.scoreBtn = scoreBtn;
    this.scoreGroup = scoreGroup;
    this.scores = scores;
    this.scoresHeader = scoresHeader;
    this.rootContainer = rootContainer;
    this.scoresScrollingContainer = scoresScrollingContainer;
    this.shareBtn = shareBtn;
    this.startDriveBtn = startDriveBtn;
    this.subtitle = subtitle;
    this.title = title;
    this.totalPoints = totalPoints;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here. Attachment happens below when requested, so
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each branch stores its id before searching, so the throw after this block can name the view
    // whose lookup broke out.
    missingId: {
      id = R.id.averageTime;
      TextView averageTime = ViewBindings.findChildViewById(rootView, id);
      if (averageTime == null) {
        break missingId;
      }

      id = R.id.noScoresRoot;
      ConstraintLayout noScoresRoot = ViewBindings.findChildViewById(rootView, id);
      if (noScoresRoot == null) {
        break missingId;
      }

      id = R.id.overallScoresContainer;
      LinearLayout overallScoresContainer = ViewBindings.findChildViewById(rootView, id);
      if (overallScoresContainer == null) {
        break missingId;
      }

      id = R.id.profileBtn;
      TintedDrawableRadioButton profileBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileBtn == null) {
        break missingId;
      }

      id = R.id.progressSpinner;
      ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      id = R.id.scoreBtn;
      TintedDrawableRadioButton scoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (scoreBtn == null) {
        break missingId;
      }

      id = R.id.scoreGroup;
      Group scoreGroup = ViewBindings.findChildViewById(rootView, id);
      if (scoreGroup == null) {
        break missingId;
      }

      id = R.id.scores;
      // RoundedRecyclerView is taken as found. Any adapter or layout manager has to be set by the
      // code that uses this binding.
      RoundedRecyclerView scores = ViewBindings.findChildViewById(rootView, id);
      if (scores == null) {
        break missingId;
      }

      id = R.id.scoresHeader;
      // The header is fetched as a plain View, because its typed form is built by the nested
      // binding on the next step.
      View scoresHeader = ViewBindings.findChildViewById(rootView, id);
      if (scoresHeader == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups. Anything it throws ends binding here,
      // before scoresScrollingContainer or any of the views after it is checked.
      TourScoreHeaderBinding binding_scoresHeader = TourScoreHeaderBinding.bind(scoresHeader);

      // The cast leaves id unchanged and throws ClassCastException if the top view is not a
      // FrameLayout. At that point, the eight lookups before it, including the header's, have
      // already passed.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.scoresScrollingContainer;
      NestedScrollView scoresScrollingContainer = ViewBindings.findChildViewById(rootView, id);
      if (scoresScrollingContainer == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      LinearLayout shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.startDriveBtn;
      TextView startDriveBtn = ViewBindings.findChildViewById(rootView, id);
      if (startDriveBtn == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.totalPoints;
      TextView totalPoints = ViewBindings.findChildViewById(rootView, id);
      if (totalPoints == null) {
        break missingId;
      }

      // The binding_scoresHeader object is passed, not the raw header view. This keeps the field
      // typed as the nested binding.
      return new FragmentScoreBinding((FrameLayout) rootView, averageTime, noScoresRoot,
          overallScoresContainer, profileBtn, progressSpinner, scoreBtn, scoreGroup, scores,
          binding_scoresHeader, rootContainer, scoresScrollingContainer, shareBtn, startDriveBtn,
          subtitle, title, totalPoints);
    }
    // When several views are missing, the one listed first in the order above is reported. For
    // example, with subtitle and totalPoints both absent, the message names subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
