/*
 * Binds the item_team layout, a LinearLayout holding two TextViews, a team name and a join
 * control. inflate creates the tree and binds it. bind fails with the name of the missing view if
 * either child is absent.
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

public final class ItemTeamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The join control is a TextView, found with the joinBtn id.
   */
  @NonNull
  public final TextView joinButton;

  @NonNull
  public final TextView name;

  private ItemTeamBinding(@NonNull LinearLayout rootView, @NonNull TextView joinButton,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.joinButton = joinButton;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false gives the root the parent's layout parameters without
    // adding it; attachToParent true needs a non-null parent for the add below.
    View root = inflater.inflate(R.layout.item_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeamBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // joinBtn is checked before name, so if both are missing, the message names joinBtn.
    missingId: {
      id = R.id.joinBtn;
      TextView joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children were found.
      return new ItemTeamBinding((LinearLayout) rootView, joinButton, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
