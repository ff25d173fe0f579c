/*
 * Gives typed access to the three text views of a tour score row layout: title, total points and
 * average time, under a LinearLayout root. inflate creates the row and passes it to bind, which
 * returns a binding only when all three texts exist and otherwise throws, naming the first absent
 * id.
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

public final class TourScoreDriveItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView averageTime;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalPoints;

  private TourScoreDriveItemBinding(@NonNull LinearLayout rootView, @NonNull TextView averageTime,
      @NonNull TextView title, @NonNull TextView totalPoints) {
    this.rootView = rootView;
    this.averageTime = averageTime;
    this.title = title;
    this.totalPoints = totalPoints;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TourScoreDriveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached, with false, and attached by hand only when requested. A list
    // adapter that passes false gets a row it can return unattached.
    View root = inflater.inflate(R.layout.item_tour_score_drive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TourScoreDriveItemBinding bind(@NonNull View rootView) {
    int id;
    // id follows each lookup, so a break carries the failing id out. For example, if averageTime
    // exists but title does not, the message names title and totalPoints is not searched.
    missingId: {
      id = R.id.averageTime;
      TextView averageTime = ViewBindings.findChildViewById(rootView, id);
      if (averageTime == null) {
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

      // The LinearLayout cast happens only here, so a root of another class is detected after all
      // three lookups succeed.
      return new TourScoreDriveItemBinding((LinearLayout) rootView, averageTime, title,
          totalPoints);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
