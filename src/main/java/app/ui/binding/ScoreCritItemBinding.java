/*
 * Binds the item_score_crit_item layout, a LinearLayout root with three plain TextViews and two
 * AnimationFriendlyTextViews. inflate builds the row and passes its root to bind. bind looks up
 * five ids in order and builds the binding only when all resolve. The root is reachable only
 * through getRoot, not through a public field.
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
import androidx.viewbinding.ViewBindings;

import com.obnevel.R;
import com.obnevel.app.presentation.widgets.AnimationFriendlyTextView;

public final class ScoreCritItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView averageTime;

  @NonNull
  public final TextView identifiedIndicator;

  @NonNull
  public final TextView priorityIndicator;

  /**
   * timestamp and title use the AnimationFriendlyTextView type. A view of another class under
   * these ids fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final AnimationFriendlyTextView timestamp;

  @NonNull
  public final AnimationFriendlyTextView title;

  private ScoreCritItemBinding(@NonNull LinearLayout rootView, @NonNull TextView averageTime,
      @NonNull TextView identifiedIndicator, @NonNull TextView priorityIndicator,
      @NonNull AnimationFriendlyTextView timestamp, @NonNull AnimationFriendlyTextView title) {
    this.rootView = rootView;
    this.averageTime = averageTime;
    this.identifiedIndicator = identifiedIndicator;
    this.priorityIndicator = priorityIndicator;
    this.timestamp = timestamp;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreCritItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater means parent only shapes layout params; addView does the
    // attaching when attachToParent is true.
    View root = inflater.inflate(R.layout.item_score_crit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreCritItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so that a missing one can be named in the error.
    int id;
    // Any null lookup breaks here to the throw below. For example, if averageTime is found but
    // identifiedIndicator is missing, id holds R.id.identifiedIndicator, and priorityIndicator,
    // timestamp and title are never searched.
    missingId: {
      id = R.id.averageTime;
      TextView averageTime = ViewBindings.findChildViewById(rootView, id);
      if (averageTime == null) {
        break missingId;
      }

      id = R.id.identifiedIndicator;
      TextView identifiedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (identifiedIndicator == null) {
        break missingId;
      }

      id = R.id.priorityIndicator;
      TextView priorityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (priorityIndicator == null) {
        break missingId;
      }

      id = R.id.timestamp;
      AnimationFriendlyTextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      // R.id.title is also used by other bindings in this package. Each binding searches only
      // under its own rootView, so the shared id does not mix up views across layouts.
      id = R.id.title;
      AnimationFriendlyTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ScoreCritItemBinding((LinearLayout) rootView, averageTime, identifiedIndicator,
          priorityIndicator, timestamp, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
