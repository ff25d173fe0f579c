/*
 * Binds the fragment_training_type_covers layout, a ConstraintLayout root holding a LinearLayout
 * container, a covers RecyclerView, four TintedDrawableRadioButton tabs, a title and a subtitle.
 * inflate builds the layout and forwards the root to bind, and bind alone also works on an already
 * inflated root. bind requires all eight children and searches for them in a fixed order. If any
 * is absent, it throws NullPointerException with the first missing ID's resource name. The fields
 * are final and set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnevel.R;
import com.obnevel.app.presentation.widgets.TintedDrawableRadioButton;

public final class TrainingTypeCoversBinding implements ViewBinding {
  private final ConstraintLayout root;

  /**
   * Found under R.id.container, a descendant of the root, so it is a different view from
   * rootLayout.
   */
  public final LinearLayout container;

  /**
   * Looked up by R.id.covers, whose name differs from this field's.
   */
  public final RecyclerView coversRecycler;

  public final TintedDrawableRadioButton ukButton;

  public final TintedDrawableRadioButton usaButton;

  public final TintedDrawableRadioButton infoButton;

  public final TintedDrawableRadioButton prioritiesButton;

  public final TextView subtitle;

  public final TextView title;

  public final ConstraintLayout rootLayout;

  private TrainingTypeCoversBinding(final ConstraintLayout root,
      final LinearLayout container, final RecyclerView coversRecycler,
      final TintedDrawableRadioButton ukButton,
      final TintedDrawableRadioButton usaButton,
      final TintedDrawableRadioButton infoButton,
      final TintedDrawableRadioButton prioritiesButton,
      final TextView subtitle, final TextView title,
      final ConstraintLayout rootLayout) {
    this.root = root;
    this.container = container;
    this.coversRecycler = coversRecycler;
    this.ukButton = ukButton;
    this.usaButton = usaButton;
    this.infoButton = infoButton;
    this.prioritiesButton = prioritiesButton;
    this.subtitle = subtitle;
    this.title = title;
    this.rootLayout = rootLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static TrainingTypeCoversBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attachToParent false lets it supply layout params without attaching. The
    // root is added below only when requested, and then parent must be non-null.
    final View root = inflater.inflate(R.layout.fragment_training_type_covers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TrainingTypeCoversBinding bind(final View rootView) {
    int id;
    missingId: {
      // Set before each search so that, on a break, it names the missing child. With container
      // present but covers absent, the exception names covers.
      id = R.id.container;
      final LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.covers;
      final RecyclerView coversRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (coversRecycler == null) {
        break missingId;
      }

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

      id = R.id.prioritiesBtn;
      final TintedDrawableRadioButton prioritiesButton = (TintedDrawableRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (prioritiesButton == null) {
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

      // Cast rather than looked up, since findChildViewById searches only below the root.
      // rootLayout and the value of getRoot are therefore the same object.
      final ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new TrainingTypeCoversBinding((ConstraintLayout) rootView, container, coversRecycler,
          ukButton, usaButton, infoButton, prioritiesButton, subtitle, title, rootLayout);
    }
    // getResourceName gives the full package:type/entry name of the ID, which is appended to the
    // fixed message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
