/*
 * Binds the fragment_flow_main layout, whose root is a LinearLayout, to ten descendant views: a
 * toolbar, a back button, a logo, a ConstraintLayout barrier, a content container, a profile icon
 * and four menu buttons. The four menu buttons use TintedDrawableCompoundButton, while the profile
 * entry is a plain ImageView. inflate builds the tree and passes it to bind. bind looks up all ten
 * children in a fixed order and throws a NullPointerException naming the first id it cannot find.
 * Otherwise it returns a binding whose final fields point at those views for as long as the
 * binding exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnevel.R;
import com.obnevel.app.presentation.widgets.TintedDrawableCompoundButton;

public final class FragmentFlowMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * A Barrier is a ConstraintLayout helper view; here it is bound like any other child and must be
   * present for binding to succeed.
   */
  @NonNull
  public final Barrier backLogoBarrier;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ImageView logo;

  /**
   * The menu fields use the TintedDrawableCompoundButton type. A view of another class under the
   * same id fails with ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final TintedDrawableCompoundButton menuLeaderboardButton;

  @NonNull
  public final ImageView menuProfileIcon;

  @NonNull
  public final TintedDrawableCompoundButton menuSettingsButton;

  @NonNull
  public final TintedDrawableCompoundButton menuToursButton;

  @NonNull
  public final TintedDrawableCompoundButton menuTrainingButton;

  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * Argument order matches the call in bind; all are views of one tree, held as final references.
   */
  private FragmentFlowMainBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull Barrier backLogoBarrier,
      @NonNull FrameLayout contentContainer, @NonNull ImageView logo,
      @NonNull TintedDrawableCompoundButton menuLeaderboardButton,
      @NonNull ImageView menuProfileIcon,
      @NonNull TintedDrawableCompoundButton menuSettingsButton,
      @NonNull TintedDrawableCompoundButton menuToursButton,
      @NonNull TintedDrawableCompoundButton menuTrainingButton,
      @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backLogoBarrier = backLogoBarrier;
    this.contentContainer = contentContainer;
    this.logo = logo;
    this.menuLeaderboardButton = menuLeaderboardButton;
    this.menuProfileIcon = menuProfileIcon;
    this.menuSettingsButton = menuSettingsButton;
    this.menuToursButton = menuToursButton;
    this.menuTrainingButton = menuTrainingButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlowMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root the parent's layout parameters without adding
    // it; the add is done below only on request.
    View root = inflater.inflate(R.layout.fragment_flow_main, parent, false);
    // attachToParent true with a null parent fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlowMainBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Checks run from backBtn first to toolbar last. The first null ends the search, so later
    // views are not looked up, and the message names that first gap.
    missingId: {
      id = R.id.backBtn;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backLogoBarrier;
      Barrier backLogoBarrier = ViewBindings.findChildViewById(rootView, id);
      if (backLogoBarrier == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The field names end in Button while their ids end in Btn; the ids are what the layout must
      // define.
      id = R.id.menuLeaderboardBtn;
      TintedDrawableCompoundButton menuLeaderboardButton =
          ViewBindings.findChildViewById(rootView, id);
      if (menuLeaderboardButton == null) {
        break missingId;
      }

      // menuProfileIcon is checked between the menu buttons but is typed as an ImageView, not a
      // compound button.
      id = R.id.menuProfileIcon;
      ImageView menuProfileIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuProfileIcon == null) {
        break missingId;
      }

      id = R.id.menuSettingsBtn;
      TintedDrawableCompoundButton menuSettingsButton =
          ViewBindings.findChildViewById(rootView, id);
      if (menuSettingsButton == null) {
        break missingId;
      }

      id = R.id.menuToursBtn;
      TintedDrawableCompoundButton menuToursButton = ViewBindings.findChildViewById(rootView, id);
      if (menuToursButton == null) {
        break missingId;
      }

      id = R.id.menuTrainingBtn;
      TintedDrawableCompoundButton menuTrainingButton =
          ViewBindings.findChildViewById(rootView, id);
      if (menuTrainingButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all ten lookups pass, so a missing child is
      // reported before a wrong root type.
      return new FragmentFlowMainBinding((LinearLayout) rootView, backButton, backLogoBarrier,
          contentContainer, logo, menuLeaderboardButton, menuProfileIcon, menuSettingsButton,
          menuToursButton, menuTrainingButton, toolbar);
    }
    // Turns the id of the missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
