/*
 * Binds the item_score_crit_type layout: a LinearLayout root with summary number text views, a
 * RecyclerView of items and a TintedDrawableTextView title. inflate produces the tree and calls
 * bind. bind resolves seven ids in order, takes the root itself as rootContainer, and builds the
 * binding only when all are present. The first absent id ends the process with an exception.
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

public final class ScoreCritTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView averageTime;

  @NonNull
  public final LinearLayout commonContainer;

  @NonNull
  public final TextView identifiedNumber;

  /**
   * The nested RecyclerView is only bound here; this class sets no adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView items;

  @NonNull
  public final TextView priorityNumber;

  @NonNull
  public final TextView totalNumber;

  /**
   * Same object as rootView, assigned in bind by casting the root.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TintedDrawableTextView typeTitle;

  private ScoreCritTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView averageTime,
      @NonNull LinearLayout commonContainer, @NonNull TextView identifiedNumber,
      @NonNull RecyclerView items, @NonNull TextView priorityNumber, @NonNull TextView totalNumber,
      @NonNull LinearLayout rootContainer, @NonNull TintedDrawableTextView typeTitle) {
    this.rootView = rootView;
    this.averageTime = averageTime;
    this.commonContainer = commonContainer;
    this.identifiedNumber = identifiedNumber;
    this.items = items;
    this.priorityNumber = priorityNumber;
    this.totalNumber = totalNumber;
    this.rootContainer = rootContainer;
    this.typeTitle = typeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreCritTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches through addView only when requested, so parent may be null
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.item_score_crit_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreCritTypeBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so that a missing one can be named in the error.
    int id;
    // Each step is checked in turn, and a null jumps out to the throw with id left at the failing
    // lookup. For example, if items is missing, id equals R.id.items at the throw, and
    // priorityNumber, totalNumber and typeTitle are not searched.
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

      id = R.id.identifiedNumber;
      TextView identifiedNumber = ViewBindings.findChildViewById(rootView, id);
      if (identifiedNumber == null) {
        break missingId;
      }

      id = R.id.items;
      RecyclerView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.priorityNumber;
      TextView priorityNumber = ViewBindings.findChildViewById(rootView, id);
      if (priorityNumber == null) {
        break missingId;
      }

      id = R.id.totalNumber;
      TextView totalNumber = ViewBindings.findChildViewById(rootView, id);
      if (totalNumber == null) {
        break missingId;
      }

      // This root cast runs after six successful lookups. A root that is not a LinearLayout throws
      // ClassCastException here rather than the missing-view exception.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.typeTitle;
      TintedDrawableTextView typeTitle = ViewBindings.findChildViewById(rootView, id);
      if (typeTitle == null) {
        break missingId;
      }

      // rootView and rootContainer receive the same LinearLayout.
      return new ScoreCritTypeBinding((LinearLayout) rootView, averageTime, commonContainer,
          identifiedNumber, items, priorityNumber, totalNumber, rootContainer, typeTitle);
    }
    // Maps the captured id back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
