/*
 * Binds the item_score_header layout, whose root is a RoundedLinearLayout with no children
 * exposed. inflate creates it, and bind wraps the root after a null check.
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

public final class ScoreHeaderBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  private ScoreHeaderBinding(@NonNull RoundedLinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_score_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreHeaderBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit null check is the only validation. The cast below
    // throws ClassCastException if the root is not a RoundedLinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ScoreHeaderBinding((RoundedLinearLayout) rootView);
  }
}
