/*
 * Binds the item_tour layout, a ConstraintLayout root holding a tour image, a title, a subtitle,
 * an upcoming label and two plain views named foregroundView and tourDescBackground. inflate
 * creates the tree and binds it. bind checks the six children in order and throws a
 * NullPointerException that names the first missing id. The returned object's fields and getRoot
 * give direct access to those views without further lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnevel.R;

public final class ItemTourBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and tourDescBackground are typed as plain View, so binding requires only that a
   * view with the id exists, whatever its class.
   */
  @NonNull
  public final View foregroundView;

  @NonNull
  public final View tourDescBackground;

  @NonNull
  public final TextView tourDescSubtitle;

  @NonNull
  public final TextView tourDescTitle;

  @NonNull
  public final ImageView tourImage;

  @NonNull
  public final TextView upcomingLabel;

  /**
   * Private and reached only from bind, after each of the six lookups returned a non-null view.
   */
  private ItemTourBinding(@NonNull ConstraintLayout rootView, @NonNull View foregroundView,
      @NonNull View tourDescBackground, @NonNull TextView tourDescSubtitle,
      @NonNull TextView tourDescTitle, @NonNull ImageView tourImage,
      @NonNull TextView upcomingLabel) {
    this.rootView = rootView;
    this.foregroundView = foregroundView;
    this.tourDescBackground = tourDescBackground;
    this.tourDescSubtitle = tourDescSubtitle;
    this.tourDescTitle = tourDescTitle;
    this.tourImage = tourImage;
    this.upcomingLabel = upcomingLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only; false stops the inflater from adding the
    // root itself.
    View root = inflater.inflate(R.layout.item_tour, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTourBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // The labeled block routes every failed lookup to one throw, with id still set to the view
    // that was not found.
    missingId: {
      id = R.id.foregroundView;
      // Assigning to View cannot fail on type, so only absence stops binding at this step.
      View foregroundView = ViewBindings.findChildViewById(rootView, id);
      if (foregroundView == null) {
        break missingId;
      }

      id = R.id.tourDescBackground;
      View tourDescBackground = ViewBindings.findChildViewById(rootView, id);
      if (tourDescBackground == null) {
        break missingId;
      }

      id = R.id.tourDescSubtitle;
      TextView tourDescSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tourDescSubtitle == null) {
        break missingId;
      }

      id = R.id.tourDescTitle;
      TextView tourDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (tourDescTitle == null) {
        break missingId;
      }

      // tourImage is checked after both text views; a missing image is reported only if every
      // earlier view was present.
      id = R.id.tourImage;
      ImageView tourImage = ViewBindings.findChildViewById(rootView, id);
      if (tourImage == null) {
        break missingId;
      }

      id = R.id.upcomingLabel;
      TextView upcomingLabel = ViewBindings.findChildViewById(rootView, id);
      if (upcomingLabel == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six children were found; any other
      // root type throws ClassCastException here.
      return new ItemTourBinding((ConstraintLayout) rootView, foregroundView, tourDescBackground,
          tourDescSubtitle, tourDescTitle, tourImage, upcomingLabel);
    }
    // The missing view's resource name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
