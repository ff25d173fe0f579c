/*
 * Holds typed references to the item_training_type_detail layout: an image and a text view under a
 * ConstraintLayout root. inflate creates the layout and passes the new view to bind. bind finds
 * both children by id and builds the instance, or throws with the name of the first one it cannot
 * find.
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

import com.obnevel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TrainingTypeDetailBinding implements ViewBinding {
  /**
   * getRoot returns this field. It is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView detailImage;

  @NonNull
  public final TextView detailText;

  private TrainingTypeDetailBinding(@NonNull ConstraintLayout root, @NonNull ImageView detailImage,
      @NonNull TextView detailText) {
    this.root = root;
    this.detailImage = detailImage;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TrainingTypeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached during inflation. It is added
    // afterward only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_training_type_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainingTypeDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.detailImage;
      ImageView detailImage = ViewBindings.findChildViewById(rootView, id);
      if (detailImage == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a top view that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new TrainingTypeDetailBinding((ConstraintLayout) rootView, detailImage, detailText);
    }
    // id holds the lookup that failed. For example, a missing detailText makes the message name
    // detailText rather than detailImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
