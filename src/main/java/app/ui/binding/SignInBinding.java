/*
 * Binds the fragment_sign_in layout, rooted in a ConstraintLayout, to typed references. These
 * cover the email and password TextInputEditText fields and their TextInputLayout containers, two
 * LinearLayout login controls, two ProgressBars, three TextViews, forgotPassBtn and two margin
 * Guidelines. inflate creates the view tree and passes its root to bind. bind resolves fourteen
 * children by id, casts the root and builds the object through the private constructor. bind
 * either returns a binding with every field set or throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnevel.R;
import com.obnevel.app.presentation.widgets.AnimationFriendlyTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SignInBinding implements ViewBinding {
  /**
   * Same reference as rootConstraint; getRoot returns this one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout emailContainer;

  @NonNull
  public final AnimationFriendlyTextView forgotPassBtn;

  @NonNull
  public final Guideline guidelineMarginEnd;

  @NonNull
  public final Guideline guidelineMarginStart;

  /**
   * Typed as LinearLayout, so TextView methods such as setText are not available on this field,
   * only View and ViewGroup ones; the same holds for loginWithAmazon.
   */
  @NonNull
  public final LinearLayout loginBtn;

  @NonNull
  public final LinearLayout loginWithAmazon;

  @NonNull
  public final ProgressBar lwaProgressSpinner;

  @NonNull
  public final TextView passUpdatedLabel;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordContainer;

  @NonNull
  public final ProgressBar progressSpinner;

  @NonNull
  public final TextView registerText;

  @NonNull
  public final ConstraintLayout rootConstraint;

  @NonNull
  public final TextView signInTitle;

  /**
   * Called only from bind. The email and password parameters share types (TextInputEditText,
   * TextInputLayout), as do the two ProgressBars. A swapped argument would compile and bind the
   * wrong view.
   */
  private SignInBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputEditText email,
      @NonNull TextInputLayout emailContainer, @NonNull AnimationFriendlyTextView forgotPassBtn,
      @NonNull Guideline guidelineMarginEnd, @NonNull Guideline guidelineMarginStart,
      @NonNull LinearLayout loginBtn, @NonNull LinearLayout loginWithAmazon,
      @NonNull ProgressBar lwaProgressSpinner, @NonNull TextView passUpdatedLabel,
      @NonNull TextInputEditText password, @NonNull TextInputLayout passwordContainer,
      @NonNull ProgressBar progressSpinner, @NonNull TextView registerText,
      @NonNull ConstraintLayout rootConstraint, @NonNull TextView signInTitle) {
    this.rootView = rootView;
    this.email = email;
    this.emailContainer = emailContainer;
    this.forgotPassBtn = forgotPassBtn;
    this.guidelineMarginEnd = guidelineMarginEnd;
    this.guidelineMarginStart = guidelineMarginStart;
    this.loginBtn = loginBtn;
    this.loginWithAmazon = loginWithAmazon;
    this.lwaProgressSpinner = lwaProgressSpinner;
    this.passUpdatedLabel = passUpdatedLabel;
    this.password = password;
    this.passwordContainer = passwordContainer;
    this.progressSpinner = progressSpinner;
    this.registerText = registerText;
    this.rootConstraint = rootConstraint;
    this.signInTitle = signInTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater gets parent but is told not to attach, so the root only picks up parent's layout
   * params. Attaching is done by addView when attachToParent is true, which requires a non-null
   * parent.
   */
  @NonNull
  public static SignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step sets id before the lookup, so a null result breaks out with id naming that view.
   * Lookups go in the order written: if both passwordContainer and signInTitle are missing, the
   * message names passwordContainer.
   */
  @NonNull
  public static SignInBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.email;
      // The generic return is cast on assignment. A view with this id that is not a
      // TextInputEditText throws ClassCastException rather than the missing-view error.
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailContainer;
      TextInputLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.forgotPassBtn;
      AnimationFriendlyTextView forgotPassBtn = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassBtn == null) {
        break missingId;
      }

      id = R.id.guidelineMarginEnd;
      Guideline guidelineMarginEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginEnd == null) {
        break missingId;
      }

      id = R.id.guidelineMarginStart;
      Guideline guidelineMarginStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginStart == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      LinearLayout loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.loginWithAmazon;
      LinearLayout loginWithAmazon = ViewBindings.findChildViewById(rootView, id);
      if (loginWithAmazon == null) {
        break missingId;
      }

      id = R.id.lwaProgressSpinner;
      ProgressBar lwaProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (lwaProgressSpinner == null) {
        break missingId;
      }

      id = R.id.passUpdatedLabel;
      TextView passUpdatedLabel = ViewBindings.findChildViewById(rootView, id);
      if (passUpdatedLabel == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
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

      id = R.id.registerText;
      TextView registerText = ViewBindings.findChildViewById(rootView, id);
      if (registerText == null) {
        break missingId;
      }

      // The root is cast because findChildViewById only searches below rootView. Placed after
      // thirteen lookups, a root that is not a ConstraintLayout is reported only when all of those
      // have succeeded.
      ConstraintLayout rootConstraint = (ConstraintLayout) rootView;

      id = R.id.signInTitle;
      TextView signInTitle = ViewBindings.findChildViewById(rootView, id);
      if (signInTitle == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field; it and rootConstraint refer to the same
      // ConstraintLayout.
      return new SignInBinding((ConstraintLayout) rootView, email, emailContainer, forgotPassBtn,
          guidelineMarginEnd, guidelineMarginStart, loginBtn, loginWithAmazon, lwaProgressSpinner,
          passUpdatedLabel, password, passwordContainer, progressSpinner, registerText,
          rootConstraint, signInTitle);
    }
    // Reached only through a break; getResourceName expands the failed id into its
    // package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
