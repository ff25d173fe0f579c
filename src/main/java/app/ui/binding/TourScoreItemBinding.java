/*
 * Gives typed access to the views of a tour score item layout. Under its LinearLayout root are a
 * tinted tour title, total points and average time texts, a common container and a RecyclerView of
 * entries. inflate builds the item and passes it to bind. bind resolves the five children in order
 * and builds the binding only when all are present, throwing for the first absent id otherwise.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnevel.R;
import com.obnevel.app.presentation.widgets.TintedDrawableTextView;

public final class TourScoreItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView averageTime;

  @NonNull
  public final LinearLayout commonContainer;

  @NonNull
  public final RecyclerView items;

  @NonNull
  public final TextView totalPoints;

  @NonNull
  public final TintedDrawableTextView tourTitle;

  /**
   * The same LinearLayout as rootView: bind assigns it from the root rather than finding it by id.
   */
  @NonNull
  public final LinearLayout layout;

  private TourScoreItemBinding(@NonNull LinearLayout rootView, @NonNull TextView averageTime,
      @NonNull LinearLayout commonContainer, @NonNull RecyclerView items,
      @NonNull TextView totalPoints, @NonNull TintedDrawableTextView tourTitle,
      @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.averageTime = averageTime;
    this.commonContainer = commonContainer;
    this.items = items;
    this.totalPoints = totalPoints;
    this.tourTitle = tourTitle;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TourScoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated detached and added to parent only when attachToParent is true; that
    // case needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.item_tour_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TourScoreItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a null result leaves that id for the message after
    // the block. For example, an absent items list stops the search there, and the message names
    // items while totalPoints and tourTitle are skipped.
    missingId: {
      id = R.id.averageTime;
      TextView averageTime = ViewBindings.findChildViewById(rootView, id);
      if (averageTime == null) {
        break missingId;
      }

      id = R.id.commonContainer;
      LinearLayout commonContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonContainer == null) {
        break missingId;
      }

      id = R.id.items;
      // findChildViewById casts to RecyclerView here; a view of another class with this id throws
      // ClassCastException instead of breaking.
      RecyclerView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.totalPoints;
      TextView totalPoints = ViewBindings.findChildViewById(rootView, id);
      if (totalPoints == null) {
        break missingId;
      }

      id = R.id.tourTitle;
      TintedDrawableTextView tourTitle = ViewBindings.findChildViewById(rootView, id);
      if (tourTitle == null) {
        break missingId;
      }

      // Unlike the other bindings with a root alias, this cast comes after all child lookups, so a
      // root that is not a LinearLayout is detected only once every child exists.
      LinearLayout layout = (LinearLayout) rootView;

      return new TourScoreItemBinding((LinearLayout) rootView, averageTime, commonContainer, items,
          totalPoints, tourTitle, layout);
    }
    // getResourceName converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
