/*
 * Binds the fragment_training_info layout rooted at a ConstraintLayout. It holds four
 * TintedDrawableRadioButton tabs, a PlayerView inside a RoundedFrameLayout placed by two
 * guidelines, an info RecyclerView, a NestedScrollView text container and a title. inflate
 * produces the layout and passes its root to bind, which may also be used on a root inflated
 * elsewhere. bind requires every listed child, resolves them in a fixed order, and throws
 * NullPointerException naming the first absent ID. The priorities and type-covers bindings look up
 * the same four button IDs, each within its own root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnevel.R;
import com.obnevel.app.presentation.widgets.TintedDrawableRadioButton;
import com.obnevel.app.presentation.widgets.rounded.RoundedFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

public final class TrainingInfoBinding implements ViewBinding {
  private final ConstraintLayout root;

  /**
   * Looked up by R.id.critItemsUKBtn; usaButton likewise uses R.id.critItemsUSABtn.
   */
  public final TintedDrawableRadioButton ukButton;

  public final TintedDrawableRadioButton usaButton;

  public final Guideline playerEndGuideline;

  /**
   * Found under R.id.info rather than an ID matching this field's name.
   */
  public final RecyclerView infoRecycler;

  public final TintedDrawableRadioButton infoButton;

  public final RoundedFrameLayout playerContainer;

  public final Guideline playerTopGuideline;

  public final PlayerView playerView;

  public final TintedDrawableRadioButton prioritiesButton;

  public final NestedScrollView textContainer;

  public final TextView title;

  /**
   * Same object as the root returned by getRoot.
   */
  public final ConstraintLayout rootLayout;

  private TrainingInfoBinding(final ConstraintLayout root,
      final TintedDrawableRadioButton ukButton,
      final TintedDrawableRadioButton usaButton,
      final Guideline playerEndGuideline, final RecyclerView infoRecycler,
      final TintedDrawableRadioButton infoButton,
      final RoundedFrameLayout playerContainer,
      final Guideline playerTopGuideline, final PlayerView playerView,
      final TintedDrawableRadioButton prioritiesButton,
      final NestedScrollView textContainer, final TextView title,
      final ConstraintLayout rootLayout) {
    this.root = root;
    this.ukButton = ukButton;
    this.usaButton = usaButton;
    this.playerEndGuideline = playerEndGuideline;
    this.infoRecycler = infoRecycler;
    this.infoButton = infoButton;
    this.playerContainer = playerContainer;
    this.playerTopGuideline = playerTopGuideline;
    this.playerView = playerView;
    this.prioritiesButton = prioritiesButton;
    this.textContainer = textContainer;
    this.title = title;
    this.rootLayout = rootLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static TrainingInfoBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // attachToParent false keeps the returned view as the layout root, while the parent still
    // informs layout params. The parent is added to only when attachToParent is true, which then
    // needs a non-null parent.
    final View root = inflater.inflate(R.layout.fragment_training_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TrainingInfoBinding bind(final View rootView) {
    int id;
    // id is reassigned before each lookup, so after an early break it names the child that was
    // null. If both playerView and title are absent, the message names playerView because it is
    // searched first.
    missingId: {
      id = R.id.critItemsUKBtn;
      final TintedDrawableRadioButton ukButton = (TintedDrawableRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (ukButton == null) {
        break missingId;
      }

      id = R.id.critItemsUSABtn;
      final TintedDrawableRadioButton usaButton = (TintedDrawableRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (usaButton == null) {
        break missingId;
      }

      id = R.id.gPlayerEnd;
      final Guideline playerEndGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (playerEndGuideline == null) {
        break missingId;
      }

      id = R.id.info;
      final RecyclerView infoRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (infoRecycler == null) {
        break missingId;
      }

      id = R.id.infoBtn;
      final TintedDrawableRadioButton infoButton = (TintedDrawableRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.playerContainer;
      final RoundedFrameLayout playerContainer = (RoundedFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      // Bound from R.id.playerTop, whose name differs from this field's.
      id = R.id.playerTop;
      final Guideline playerTopGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (playerTopGuideline == null) {
        break missingId;
      }

      id = R.id.playerView;
      // This cast, like the others, throws ClassCastException if the view with this ID has another
      // type.
      final PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.prioritiesBtn;
      final TintedDrawableRadioButton prioritiesButton = (TintedDrawableRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (prioritiesButton == null) {
        break missingId;
      }

      id = R.id.textContainer;
      final NestedScrollView textContainer = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.title;
      final TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Taken by cast because findChildViewById searches only inside the root. This cast runs
      // after all lookups succeed, so a missing child is reported before a wrong root type.
      final ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new TrainingInfoBinding((ConstraintLayout) rootView, ukButton, usaButton,
          playerEndGuideline, infoRecycler, infoButton, playerContainer, playerTopGuideline,
          playerView, prioritiesButton, textContainer, title, rootLayout);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
