/*
 * Binds the fragment_training_priorities layout, a ConstraintLayout root holding four
 * TintedDrawableRadioButton tabs, a title and subtitle, and a NestedScrollView with a list of type
 * Container. inflate creates the layout and calls bind, which fetches each required child by ID in
 * a fixed order. bind returns a binding of all of them, or throws naming the first ID not found.
 * The tab IDs match those bound in the info and type-covers bindings.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnevel.R;
import com.obnevel.app.presentation.widgets.TintedDrawableRadioButton;

import im.ene.toro.widget.Container;

public final class TrainingPrioritiesBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final TintedDrawableRadioButton ukButton;

  public final TintedDrawableRadioButton usaButton;

  public final TintedDrawableRadioButton infoButton;

  /**
   * Looked up by R.id.priorList, so searching the layout for this field's name will not find it.
   */
  public final Container prioritiesList;

  public final TintedDrawableRadioButton prioritiesButton;

  /**
   * Looked up by R.id.prioritiesRoot, yet it is a child of the root and not the root itself, which
   * getRoot and rootLayout hold.
   */
  public final NestedScrollView prioritiesScroll;

  public final TextView subtitle;

  public final TextView title;

  public final ConstraintLayout rootLayout;

  private TrainingPrioritiesBinding(final ConstraintLayout root,
      final TintedDrawableRadioButton ukButton,
      final TintedDrawableRadioButton usaButton,
      final TintedDrawableRadioButton infoButton,
      final Container prioritiesList,
      final TintedDrawableRadioButton prioritiesButton,
      final NestedScrollView prioritiesScroll, final TextView subtitle,
      final TextView title, final ConstraintLayout rootLayout) {
    this.root = root;
    this.ukButton = ukButton;
    this.usaButton = usaButton;
    this.infoButton = infoButton;
    this.prioritiesList = prioritiesList;
    this.prioritiesButton = prioritiesButton;
    this.prioritiesScroll = prioritiesScroll;
    this.subtitle = subtitle;
    this.title = title;
    this.rootLayout = rootLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static TrainingPrioritiesBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflated detached, then added to parent only on request. A true attachToParent with a null
    // parent throws NullPointerException at addView.
    final View root = inflater.inflate(R.layout.fragment_training_priorities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TrainingPrioritiesBinding bind(final View rootView) {
    int id;
    // The labeled block gives every failed lookup one shared exit: each step sets id before
    // searching and breaks on null. The code after the block then reports exactly that ID, for
    // example priorList when only the list is missing.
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

      id = R.id.infoBtn;
      final TintedDrawableRadioButton infoButton = (TintedDrawableRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.priorList;
      final Container prioritiesList = (Container) ViewBindings.findChildViewById(rootView, id);
      if (prioritiesList == null) {
        break missingId;
      }

      id = R.id.prioritiesBtn;
      final TintedDrawableRadioButton prioritiesButton = (TintedDrawableRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (prioritiesButton == null) {
        break missingId;
      }

      id = R.id.prioritiesRoot;
      final NestedScrollView prioritiesScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (prioritiesScroll == null) {
        break missingId;
      }

      id = R.id.subtitle;
      final TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      final TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since the lookup searches only the root's
      // descendants. A root that is not a ConstraintLayout throws ClassCastException here.
      final ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new TrainingPrioritiesBinding((ConstraintLayout) rootView, ukButton, usaButton,
          infoButton, prioritiesList, prioritiesButton, prioritiesScroll, subtitle, title,
          rootLayout);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
