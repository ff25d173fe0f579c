/*
 * Gives typed access to the item_user_team layout: a LinearLayout root with two TextViews, name
 * and actionButton. inflate builds the tree and ends in bind, which looks both views up by id
 * under the root and either returns the binding or throws naming the first id missing.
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

/**
 * Binds item_user_team: a team's name and its leave or delete button.
 */
public final class ItemUserTeamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView actionButton;

  private ItemUserTeamBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull TextView actionButton) {
    this.rootView = rootView;
    this.name = name;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_user_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserTeamBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the failed view.
    // R.id.name is checked before R.id.actionBtn, so if both are gone the message reports
    // R.id.name.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.actionBtn;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // A root that isn't a LinearLayout throws ClassCastException here rather than the
      // missing-view error.
      return new ItemUserTeamBinding((LinearLayout) rootView, name, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
