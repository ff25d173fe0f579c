/*
 * Wraps the fragment_sign_up layout, whose root is a NestedScrollView. It exposes name, email,
 * password, country and province inputs, two MaterialSpinner pickers, two progress bars, a terms
 * checkbox with its text and spacer, two guidelines, a title, a login text and a register button.
 * inflate produces the tree and hands it to bind, which resolves twenty-two child ids in a fixed
 * order and throws NullPointerException naming the first missing one. The root is stored twice, as
 * rootView and scrollView, so getRoot and scrollView return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.obnevel.R;
import com.obnevel.app.presentation.widgets.spinner.MaterialSpinner;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SignUpBinding implements ViewBinding {
  /**
   * Private root; the same instance is published as scrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Where a field also has a TextInputLayout field, as emailField has emailContainer, bind looks
   * up both by their own ids, so the layout must give both an id.
   */
  @NonNull
  public final TextInputEditText countryField;

  @NonNull
  public final MaterialSpinner countryPicker;

  @NonNull
  public final TextInputEditText emailField;

  @NonNull
  public final TextInputLayout emailContainer;

  /**
   * One of two ProgressBars; bind finds this one by emailVerifProgress and the other by
   * progressSpinner.
   */
  @NonNull
  public final ProgressBar emailVerifProgress;

  @NonNull
  public final TextInputEditText firstNameField;

  @NonNull
  public final TextInputLayout firstNameContainer;

  /**
   * Several field names differ from their ids: guidelineEnd is bound from R.id.guidelineMarginEnd,
   * guidelineStart from R.id.guidelineMarginStart, emailField from R.id.email and firstNameField
   * from R.id.firstName. Searching the layout for the field name will not find them.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final TextInputEditText lastNameField;

  @NonNull
  public final TextInputLayout lastNameContainer;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final TextInputEditText passwordField;

  @NonNull
  public final TextInputLayout passwordContainer;

  @NonNull
  public final ProgressBar progressSpinner;

  @NonNull
  public final TextInputEditText provinceField;

  @NonNull
  public final MaterialSpinner provincePicker;

  /**
   * Declared as a LinearLayout, so any view of another type carrying the registerBtn id fails with
   * ClassCastException when bound.
   */
  @NonNull
  public final LinearLayout registerButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView signUpTitle;

  @NonNull
  public final CheckBox termsCheckbox;

  @NonNull
  public final Space termsCheckboxSpace;

  @NonNull
  public final TextView termsText;

  /**
   * Takes twenty-four parameters in declaration order; bind passes rootView first and again as
   * scrollView, so the two are never different objects.
   */
  private SignUpBinding(@NonNull NestedScrollView rootView, @NonNull TextInputEditText countryField,
      @NonNull MaterialSpinner countryPicker, @NonNull TextInputEditText emailField,
      @NonNull TextInputLayout emailContainer, @NonNull ProgressBar emailVerifProgress,
      @NonNull TextInputEditText firstNameField, @NonNull TextInputLayout firstNameContainer,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull TextInputEditText lastNameField, @NonNull TextInputLayout lastNameContainer,
      @NonNull TextView loginText, @NonNull TextInputEditText passwordField,
      @NonNull TextInputLayout passwordContainer, @NonNull ProgressBar progressSpinner,
      @NonNull TextInputEditText provinceField, @NonNull MaterialSpinner provincePicker,
      @NonNull LinearLayout registerButton, @NonNull NestedScrollView scrollView,
      @NonNull TextView signUpTitle, @NonNull CheckBox termsCheckbox,
      @NonNull Space termsCheckboxSpace, @NonNull TextView termsText) {
    this.rootView = rootView;
    this.countryField = countryField;
    this.countryPicker = countryPicker;
    this.emailField = emailField;
    this.emailContainer = emailContainer;
    this.emailVerifProgress = emailVerifProgress;
    this.firstNameField = firstNameField;
    this.firstNameContainer = firstNameContainer;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.lastNameField = lastNameField;
    this.lastNameContainer = lastNameContainer;
    this.loginText = loginText;
    this.passwordField = passwordField;
    this.passwordContainer = passwordContainer;
    this.progressSpinner = progressSpinner;
    this.provinceField = provinceField;
    this.provincePicker = provincePicker;
    this.registerButton = registerButton;
    this.scrollView = scrollView;
    this.signUpTitle = signUpTitle;
    this.termsCheckbox = termsCheckbox;
    this.termsCheckboxSpace = termsCheckboxSpace;
    this.termsText = termsText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflated with attach false so parent still supplies layout params, then added to parent only
   * when attachToParent is true. In that case parent must be non-null.
   */
  @NonNull
  public static SignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Ids are searched in the order written, and id is assigned before each search, so a break
    // leaves id on the failing view. For example, if only termsCheckbox is missing, nineteen
    // lookups succeed, id becomes R.id.termsCheckbox, and termsCheckboxSpace and termsText are not
    // searched.
    missingId: {
      id = R.id.countryField;
      TextInputEditText countryField = ViewBindings.findChildViewById(rootView, id);
      if (countryField == null) {
        break missingId;
      }

      id = R.id.countryPicker;
      MaterialSpinner countryPicker = ViewBindings.findChildViewById(rootView, id);
      if (countryPicker == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.emailContainer;
      TextInputLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.emailVerifProgress;
      ProgressBar emailVerifProgress = ViewBindings.findChildViewById(rootView, id);
      if (emailVerifProgress == null) {
        break missingId;
      }

      id = R.id.firstName;
      TextInputEditText firstNameField = ViewBindings.findChildViewById(rootView, id);
      if (firstNameField == null) {
        break missingId;
      }

      id = R.id.firstNameContainer;
      TextInputLayout firstNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstNameContainer == null) {
        break missingId;
      }

      id = R.id.guidelineMarginEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineMarginStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.lastName;
      TextInputEditText lastNameField = ViewBindings.findChildViewById(rootView, id);
      if (lastNameField == null) {
        break missingId;
      }

      id = R.id.lastNameContainer;
      TextInputLayout lastNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (lastNameContainer == null) {
        break missingId;
      }

      id = R.id.loginText;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.passwordContainer;
      TextInputLayout passwordContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordContainer == null) {
        break missingId;
      }

      id = R.id.progressSpinner;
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

      id = R.id.registerBtn;
      LinearLayout registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      // The root becomes scrollView by cast, not lookup. A root of another type fails with
      // ClassCastException here, after the first eighteen ids were found.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.signUpTitle;
      TextView signUpTitle = ViewBindings.findChildViewById(rootView, id);
      if (signUpTitle == null) {
        break missingId;
      }

      id = R.id.termsCheckbox;
      CheckBox termsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckbox == null) {
        break missingId;
      }

      id = R.id.termsCheckboxSpace;
      Space termsCheckboxSpace = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckboxSpace == null) {
        break missingId;
      }

      id = R.id.termsText;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      // Only reached when all twenty-two lookups succeeded, so every @NonNull field really holds a
      // view.
      return new SignUpBinding((NestedScrollView) rootView, countryField, countryPicker, emailField,
          emailContainer, emailVerifProgress, firstNameField, firstNameContainer, guidelineEnd,
          guidelineStart, lastNameField, lastNameContainer, loginText, passwordField,
          passwordContainer, progressSpinner, provinceField, provincePicker, registerButton,
          scrollView, signUpTitle, termsCheckbox, termsCheckboxSpace, termsText);
    }
    // Only a break reaches here; the saved id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
