/*
 * Gives typed access to the fragment_user_teams layout: a LinearLayout root holding a RecyclerView
 * and two TextViews. inflate builds the tree and ends in bind. bind looks each view up by id under
 * the root and either returns a binding holding all three or throws naming the first id it could
 * not find.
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

/**
 * Binds fragment_user_teams: the user's teams and the create and join buttons.
 */
public final class FragmentUserTeamsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView teamsList;

  @NonNull
  public final TextView createButton;

  @NonNull
  public final TextView joinButton;

  private FragmentUserTeamsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView teamsList,
      @NonNull TextView createButton, @NonNull TextView joinButton) {
    this.rootView = rootView;
    this.teamsList = teamsList;
    this.createButton = createButton;
    this.joinButton = joinButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserTeamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to supply layout params while inflating. When attachToParent is true
    // the view is attached afterward through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_teams, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserTeamsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves it naming the view that failed. Lookups run in
    // field order, so with createBtn and joinBtn both missing, the message names createBtn.
    missingId: {
      id = R.id.teamsList;
      RecyclerView teamsList = ViewBindings.findChildViewById(rootView, id);
      if (teamsList == null) {
        break missingId;
      }

      id = R.id.createBtn;
      TextView createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.joinBtn;
      TextView joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      return new FragmentUserTeamsBinding((LinearLayout) rootView, teamsList, createButton, joinButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
