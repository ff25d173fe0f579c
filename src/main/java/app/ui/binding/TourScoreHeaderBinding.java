/*
 * Binds the tour score header row, whose layout exposes no child views by id, so the binding holds
 * only its rounded linear root. inflate creates the row and bind wraps it without any child
 * lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obnevel.R;
import com.obnevel.app.presentation.widgets.rounded.RoundedLinearLayout;

public final class TourScoreHeaderBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  private TourScoreHeaderBinding(@NonNull RoundedLinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TourScoreHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attaching happens inside the inflater. When attachToParent is true, parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.item_tour_score_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TourScoreHeaderBinding bind(@NonNull View rootView) {
    // The only check bind makes: a null view fails at once with the message "rootView". A view of
    // another type fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TourScoreHeaderBinding((RoundedLinearLayout) rootView);
  }
}
