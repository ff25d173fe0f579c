/*
 * Gives typed access to the fragment_create_team layout, a FrameLayout root whose descendants
 * include two ConstraintLayouts, a name input with its TextInputLayout wrapper, three
 * TintedDrawableRadioButtons, a progress spinner, a LinearLayout create control and two text
 * views. inflate produces the tree and forwards the root to bind. bind resolves eleven ids and
 * reuses the root itself as rootContainer. A binding exists only if every id resolves; otherwise
 * construction stops with an exception naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnevel.R;
import com.obnevel.app.presentation.widgets.TintedDrawableRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class CreateTeamFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The create control is a LinearLayout, not a Button, and is bound under that type from the
   * createBtn id.
   */
  @NonNull
  public final LinearLayout createButton;

  @NonNull
  public final ConstraintLayout createTeamAuxilaryRoot;

  @NonNull
  public final ConstraintLayout createTeamContainer;

  /**
   * Refers to the same FrameLayout as rootView; bind assigns it from the root instead of looking
   * it up.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final TextInputEditText name;

  /**
   * name is the editable field and nameContainer is its TextInputLayout. bind finds each by its
   * own id, so both must exist in the layout.
   */
  @NonNull
  public final TextInputLayout nameContainer;

  @NonNull
  public final TintedDrawableRadioButton profileBtn;

  @NonNull
  public final ProgressBar progressSpinner;

  @NonNull
  public final TintedDrawableRadioButton scoreBtn;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TintedDrawableRadioButton teamBtn;

  @NonNull
  public final TextView title;

  private CreateTeamFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout createButton, @NonNull ConstraintLayout createTeamAuxilaryRoot,
      @NonNull ConstraintLayout createTeamContainer, @NonNull FrameLayout rootContainer,
      @NonNull TextInputEditText name, @NonNull TextInputLayout nameContainer,
      @NonNull TintedDrawableRadioButton profileBtn, @NonNull ProgressBar progressSpinner,
      @NonNull TintedDrawableRadioButton scoreBtn, @NonNull TextView subtitle,
      @NonNull TintedDrawableRadioButton teamBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.createButton = createButton;
    this.createTeamAuxilaryRoot = createTeamAuxilaryRoot;
    this.createTeamContainer = createTeamContainer;
    this.rootContainer = rootContainer;
    this.name = name;
    this.nameContainer = nameContainer;
    this.profileBtn = profileBtn;
    this.progressSpinner = progressSpinner;
    this.scoreBtn = scoreBtn;
    this.subtitle = subtitle;
    this.teamBtn = teamBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateTeamFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent provide layout params without adding the view. The
    // addView call handles attachment, so bind sees the same root whether or not it was attached.
    View root = inflater.inflate(R.layout.fragment_create_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateTeamFragmentBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so that a missing one can be named in the error.
    int id;
    // Lookups run in order, and a null from any one breaks to the throw. For example, if
    // createTeamContainer is absent, createBtn and createTeamAuxilaryRoot were already found, id
    // equals R.id.createTeamContainer, and name onward is never searched.
    missingId: {
      id = R.id.createBtn;
      LinearLayout createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.createTeamAuxilaryRoot;
      ConstraintLayout createTeamAuxilaryRoot = ViewBindings.findChildViewById(rootView, id);
      if (createTeamAuxilaryRoot == null) {
        break missingId;
      }

      id = R.id.createTeamContainer;
      ConstraintLayout createTeamContainer = ViewBindings.findChildViewById(rootView, id);
      if (createTeamContainer == null) {
        break missingId;
      }

      // No id check here because the root is cast. A layout whose top element is not a FrameLayout
      // throws ClassCastException at this point, after the first three lookups have passed.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.name;
      TextInputEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameContainer;
      TextInputLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.profileBtn;
      TintedDrawableRadioButton profileBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileBtn == null) {
        break missingId;
      }

      id = R.id.progressSpinner;
      ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      id = R.id.scoreBtn;
      TintedDrawableRadioButton scoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (scoreBtn == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.teamBtn;
      TintedDrawableRadioButton teamBtn = ViewBindings.findChildViewById(rootView, id);
      if (teamBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so rootView and rootContainer end up as the
      // same object.
      return new CreateTeamFragmentBinding((FrameLayout) rootView, createButton,
          createTeamAuxilaryRoot, createTeamContainer, rootContainer, name, nameContainer,
          profileBtn, progressSpinner, scoreBtn, subtitle, teamBtn, title);
    }
    // Turns the int id captured at the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
