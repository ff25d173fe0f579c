/*
 * Holds typed references to the fragment_profile screen under a ConstraintLayout root. These
 * include name, email, country and province inputs with their layouts and spinners, edit, save and
 * cancel buttons, a photo with its update button, two tab-like radio buttons and a progress
 * spinner. inflate creates the view tree and hands it to bind, which resolves all twenty-two
 * children by id, one after another. The first lookup that returns null stops binding, and its
 * resource name goes into the exception. An instance therefore exists only when every listed view
 * is present with the expected class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import com.obnevel.R;
import com.obnevel.app.presentation.widgets.AnimationFriendlyTextView;
import com.obnevel.app.presentation.widgets.TintedDrawableRadioButton;
import com.obnevel.app.presentation.widgets.spinner.MaterialSpinner;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * This field refers to the same view as rootContainer, because both come from casting the view
   * passed to bind.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextInputEditText countryField;

  @NonNull
  public final MaterialSpinner countryPicker;

  @NonNull
  public final TextView editBtn;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout emailContainer;

  /**
   * This is a ConstraintLayout found by id below the root. It is a separate view from
   * rootContainer, not an alias of it.
   */
  @NonNull
  public final ConstraintLayout fieldsContainer;

  @NonNull
  public final TextInputEditText firstName;

  @NonNull
  public final TextInputLayout firstNameContainer;

  @NonNull
  public final NestedScrollView infoContainer;

  /**
   * As a ConstraintLayout Group, this view holds no children of its own. It lets callers set
   * visibility on the views it references together.
   */
  @NonNull
  public final Group infoGroup;

  @NonNull
  public final TextInputEditText lastName;

  @NonNull
  public final TextInputLayout lastNameContainer;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TintedDrawableRadioButton profileBtn;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ProgressBar progressSpinner;

  @NonNull
  public final TextInputEditText provinceField;

  @NonNull
  public final MaterialSpinner provincePicker;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final TintedDrawableRadioButton scoreBtn;

  @NonNull
  public final AnimationFriendlyTextView updatePhotoBtn;

  /**
   * The order of the arguments here follows the order of the fields rather than the order of the
   * lookups in bind. Because rootContainer sits between profileBtn and progressSpinner, bind has
   * to pass its arguments in this same order.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout root, @NonNull TextView cancelBtn,
      @NonNull TextInputEditText countryField, @NonNull MaterialSpinner countryPicker,
      @NonNull TextView editBtn, @NonNull TextInputEditText email,
      @NonNull TextInputLayout emailContainer, @NonNull ConstraintLayout fieldsContainer,
      @NonNull TextInputEditText firstName, @NonNull TextInputLayout firstNameContainer,
      @NonNull NestedScrollView infoContainer, @NonNull Group infoGroup,
      @NonNull TextInputEditText lastName, @NonNull TextInputLayout lastNameContainer,
      @NonNull ImageView photo, @NonNull TintedDrawableRadioButton profileBtn,
      @NonNull ConstraintLayout rootContainer, @NonNull ProgressBar progressSpinner,
      @NonNull TextInputEditText provinceField, @NonNull MaterialSpinner provincePicker,
      @NonNull TextView saveBtn, @NonNull TintedDrawableRadioButton scoreBtn,
      @NonNull AnimationFriendlyTextView updatePhotoBtn) {
    this.root = root;
    this.cancelBtn = cancelBtn;
    this.countryField = countryField;
    this.countryPicker = countryPicker;
    this.editBtn = editBtn;
    this.email = email;
    this.emailContainer = emailContainer;
    this.fieldsContainer = fieldsContainer;
    this.firstName = firstName;
    this.firstNameContainer = firstNameContainer;
    this.infoContainer = infoContainer;
    this.infoGroup = infoGroup;
    this.lastName = lastName;
    this.lastNameContainer = lastNameContainer;
    this.photo = photo;
    this.profileBtn = profileBtn;
    this.rootContainer = rootContainer;
    this.progressSpinner = progressSpinner;
    this.provinceField = provinceField;
    this.provincePicker = provincePicker;
    this.saveBtn = saveBtn;
    this.scoreBtn = scoreBtn;
    this.updatePhotoBtn = updatePhotoBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach the view, even when a parent is given. The parent only supplies
    // layout params, and a non-null parent is required whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every failure to find a view comes from bind. For example, a layout missing saveBtn inflates
    // without error and then throws here with the resource name of saveBtn.
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the constructor call and goes straight to the throw
    // below. The break reuses the last value stored in id.
    missingId: {
      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.countryField;
      // If the view under countryField is some other EditText rather than a TextInputEditText,
      // this assignment throws ClassCastException instead of taking the missing-view path.
      TextInputEditText countryField = ViewBindings.findChildViewById(rootView, id);
      if (countryField == null) {
        break missingId;
      }

      id = R.id.countryPicker;
      MaterialSpinner countryPicker = ViewBindings.findChildViewById(rootView, id);
      if (countryPicker == null) {
        break missingId;
      }

      id = R.id.editBtn;
      TextView editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailContainer;
      TextInputLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.fieldsContainer;
      ConstraintLayout fieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fieldsContainer == null) {
        break missingId;
      }

      id = R.id.firstName;
      TextInputEditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.firstNameContainer;
      TextInputLayout firstNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstNameContainer == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      // The lookup searches the views below rootView, not rootView itself. Nested children such as
      // those inside infoContainer can therefore still be found directly by their own ids.
      NestedScrollView infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.infoGroup;
      // A Group is looked up and checked like any other view, so a layout without infoGroup fails
      // even if every input is present.
      Group infoGroup = ViewBindings.findChildViewById(rootView, id);
      if (infoGroup == null) {
        break missingId;
      }

      id = R.id.lastName;
      TextInputEditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.lastNameContainer;
      TextInputLayout lastNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (lastNameContainer == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.profileBtn;
      TintedDrawableRadioButton profileBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileBtn == null) {
        break missingId;
      }

      // The root is taken by a cast, not by a lookup, and this does not change id. A top view of
      // another class throws ClassCastException here, but only after the fifteen lookups before it
      // have passed.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.progressSpinner;
      // Checks resume after the cast. For example, if both profileBtn and progressSpinner are
      // absent, the error names profileBtn, because its lookup comes first.
      ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      id = R.id.provinceField;
      TextInputEditText provinceField = ViewBindings.findChildViewById(rootView, id);
      if (provinceField == null) {
        break missingId;
      }

      id = R.id.provincePicker;
      MaterialSpinner provincePicker = ViewBindings.findChildViewById(rootView, id);
      if (provincePicker == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.scoreBtn;
      TintedDrawableRadioButton scoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (scoreBtn == null) {
        break missingId;
      }

      id = R.id.updatePhotoBtn;
      AnimationFriendlyTextView updatePhotoBtn = ViewBindings.findChildViewById(rootView, id);
      if (updatePhotoBtn == null) {
        break missingId;
      }

      // rootView is cast a second time for the private root field. That cast cannot fail, because
      // the same cast already succeeded when rootContainer was assigned.
      return new FragmentProfileBinding((ConstraintLayout) rootView, cancelBtn, countryField,
          countryPicker, editBtn, email, emailContainer, fieldsContainer, firstName,
          firstNameContainer, infoContainer, infoGroup, lastName, lastNameContainer, photo,
          profileBtn, rootContainer, progressSpinner, provinceField, provincePicker, saveBtn,
          scoreBtn, updatePhotoBtn);
    }
    // The exception is a NullPointerException carrying the resource name, not an
    // IllegalStateException, so callers that catch by type must catch NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
