/*
 * Binds one training info row: a linear layout holding an index label and a text label. inflate
 * creates the row from its layout and hands it to bind. bind finds both labels by id and builds
 * the binding only when both exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obnevel.R;
import androidx.viewbinding.ViewBindings;

public final class TrainingInfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView infoIndex;

  @NonNull
  public final TextView infoText;

  private TrainingInfoItemBinding(@NonNull LinearLayout rootView, @NonNull TextView infoIndex,
      @NonNull TextView infoText) {
    this.rootView = rootView;
    this.infoIndex = infoIndex;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainingInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach the row; addView below does it and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_training_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainingInfoItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still names the missing label.
    missingId: {
      id = R.id.infoIndex;
      TextView infoIndex = ViewBindings.findChildViewById(rootView, id);
      if (infoIndex == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups
      // succeed.
      return new TrainingInfoItemBinding((LinearLayout) rootView, infoIndex, infoText);
    }
    // If both labels are missing, infoIndex is reported, because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
