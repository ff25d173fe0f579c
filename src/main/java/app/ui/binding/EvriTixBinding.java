/*
 * Wraps the fragment_team_leaderboard layout, whose root is a ConstraintLayout. It exposes a
 * filter field with show and clear buttons, three TintedDrawableRadioButtons, a progress spinner,
 * a content Group, a header and a RoundedRecyclerView. inflate creates the tree and passes it to
 * bind, which resolves eleven child ids in a fixed order and throws NullPointerException naming
 * the first one absent. container is the root cast to ConstraintLayout, so container and getRoot
 * refer to one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.obnevel.R;
import com.obnevel.app.presentation.widgets.TintedDrawableRadioButton;
import com.obnevel.app.presentation.widgets.rounded.RoundedLinearLayout;
import com.obnevel.app.presentation.widgets.rounded.RoundedRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EvriTixBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton clearFilterButton;

  /**
   * A ConstraintLayout Group is a helper that controls its referenced views rather than a drawn
   * view, yet bind still requires its id to be present.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final EditText filterField;

  @NonNull
  public final FrameLayout filterButtonsRoot;

  @NonNull
  public final RoundedLinearLayout listHeader;

  @NonNull
  public final TintedDrawableRadioButton profileButton;

  @NonNull
  public final ProgressBar progressSpinner;

  @NonNull
  public final TintedDrawableRadioButton scoreButton;

  @NonNull
  public final ImageButton showFilterButton;

  @NonNull
  public final TintedDrawableRadioButton teamButton;

  /**
   * Not a separate child: bind assigns the root itself here.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RoundedRecyclerView teamsList;

  private EvriTixBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton clearFilterButton, @NonNull Group contentGroup,
      @NonNull EditText filterField, @NonNull FrameLayout filterButtonsRoot,
      @NonNull RoundedLinearLayout listHeader, @NonNull TintedDrawableRadioButton profileButton,
      @NonNull ProgressBar progressSpinner, @NonNull TintedDrawableRadioButton scoreButton,
      @NonNull ImageButton showFilterButton, @NonNull TintedDrawableRadioButton teamButton,
      @NonNull ConstraintLayout container, @NonNull RoundedRecyclerView teamsList) {
    this.rootView = rootView;
    this.clearFilterButton = clearFilterButton;
    this.contentGroup = contentGroup;
    this.filterField = filterField;
    this.filterButtonsRoot = filterButtonsRoot;
    this.listHeader = listHeader;
    this.profileButton = profileButton;
    this.progressSpinner = progressSpinner;
    this.scoreButton = scoreButton;
    this.showFilterButton = showFilterButton;
    this.teamButton = teamButton;
    this.container = container;
    this.teamsList = teamsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated against parent without attaching, so its layout params suit the parent.
   * It is attached only when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static EvriTixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_team_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvriTixBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Every lookup writes id first, so the break leaves id on the failing view. If filter is the
    // first missing id, clearFilterBtn and contentGroup were found, id equals R.id.filter, and the
    // eight later ids are never searched.
    missingId: {
      id = R.id.clearFilterBtn;
      ImageButton clearFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (clearFilterButton == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.filter;
      EditText filterField = ViewBindings.findChildViewById(rootView, id);
      if (filterField == null) {
        break missingId;
      }

      id = R.id.filterButtonsRoot;
      FrameLayout filterButtonsRoot = ViewBindings.findChildViewById(rootView, id);
      if (filterButtonsRoot == null) {
        break missingId;
      }

      id = R.id.listHeader;
      RoundedLinearLayout listHeader = ViewBindings.findChildViewById(rootView, id);
      if (listHeader == null) {
        break missingId;
      }

      id = R.id.profileBtn;
      TintedDrawableRadioButton profileButton = ViewBindings.findChildViewById(rootView, id);
      if (profileButton == null) {
        break missingId;
      }

      id = R.id.progressSpinner;
      ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      id = R.id.scoreBtn;
      TintedDrawableRadioButton scoreButton = ViewBindings.findChildViewById(rootView, id);
      if (scoreButton == null) {
        break missingId;
      }

      id = R.id.showFilterBtn;
      ImageButton showFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (showFilterButton == null) {
        break missingId;
      }

      id = R.id.teamBtn;
      TintedDrawableRadioButton teamButton = ViewBindings.findChildViewById(rootView, id);
      if (teamButton == null) {
        break missingId;
      }

      // The cast comes after ten lookups, so if the root is the wrong type and an earlier child is
      // missing, the missing child is reported rather than a ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.teams;
      RoundedRecyclerView teamsList = ViewBindings.findChildViewById(rootView, id);
      if (teamsList == null) {
        break missingId;
      }

      // Reached only once all eleven lookups returned non-null views, matching the @NonNull
      // marking on every field.
      return new EvriTixBinding((ConstraintLayout) rootView, clearFilterButton,
          contentGroup, filterField, filterButtonsRoot, listHeader, profileButton, progressSpinner,
          scoreButton, showFilterButton, teamButton, container, teamsList);
    }
    // Converts the saved numeric id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
