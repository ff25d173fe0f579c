/*
 * Gives typed access to the views of the layout shown after a password-reset letter is requested.
 * Its ConstraintLayout root holds a top image, a title, a subtitle and an email text, back and
 * resend text buttons, a Space anchor and two margin guidelines. inflate produces the tree and
 * calls bind. bind looks up the nine children in order and builds the binding only if every lookup
 * succeeds, otherwise throwing for the first one that does not.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnevel.R;

public final class ForgotPasswordLetterBinding implements ViewBinding {
  /**
   * Root of the layout, exposed through getRoot and not duplicated in any public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final Space centerAnchor;

  @NonNull
  public final TextView confirmEmail;

  @NonNull
  public final TextView confirmSubtitle;

  @NonNull
  public final TextView confirmTitle;

  @NonNull
  public final Guideline guidelineMarginEnd;

  @NonNull
  public final Guideline guidelineMarginStart;

  @NonNull
  public final TextView resendBtn;

  @NonNull
  public final ImageView topImage;

  private ForgotPasswordLetterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView backBtn, @NonNull Space centerAnchor, @NonNull TextView confirmEmail,
      @NonNull TextView confirmSubtitle, @NonNull TextView confirmTitle,
      @NonNull Guideline guidelineMarginEnd, @NonNull Guideline guidelineMarginStart,
      @NonNull TextView resendBtn, @NonNull ImageView topImage) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.centerAnchor = centerAnchor;
    this.confirmEmail = confirmEmail;
    this.confirmSubtitle = confirmSubtitle;
    this.confirmTitle = confirmTitle;
    this.guidelineMarginEnd = guidelineMarginEnd;
    this.guidelineMarginStart = guidelineMarginStart;
    this.resendBtn = resendBtn;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attaching is a separate step so that bind sees the new root.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_forgot_password_letter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordLetterBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup its id is written to id, so a null result leaves that id behind when the
    // block is broken out of. For example, a missing confirmSubtitle stops the search there, and
    // the message names confirmSubtitle while confirmTitle and the rest are never looked up.
    missingId: {
      id = R.id.backBtn;
      TextView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.centerAnchor;
      Space centerAnchor = ViewBindings.findChildViewById(rootView, id);
      if (centerAnchor == null) {
        break missingId;
      }

      id = R.id.confirmEmail;
      // The lookup casts to TextView; a view with this id of an unrelated class throws
      // ClassCastException rather than reporting it as missing.
      TextView confirmEmail = ViewBindings.findChildViewById(rootView, id);
      if (confirmEmail == null) {
        break missingId;
      }

      id = R.id.confirmSubtitle;
      TextView confirmSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmSubtitle == null) {
        break missingId;
      }

      id = R.id.confirmTitle;
      TextView confirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmTitle == null) {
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

      id = R.id.resendBtn;
      TextView resendBtn = ViewBindings.findChildViewById(rootView, id);
      if (resendBtn == null) {
        break missingId;
      }

      id = R.id.topImage;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only here, after all child lookups, so a root of another
      // class fails at this point.
      return new ForgotPasswordLetterBinding((ConstraintLayout) rootView, backBtn, centerAnchor,
          confirmEmail, confirmSubtitle, confirmTitle, guidelineMarginEnd, guidelineMarginStart,
          resendBtn, topImage);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
