/*
 * Gives typed access to the views of the forgot-password screen layout. The layout has a
 * ConstraintLayout root, a top image, a title and subtitle, an email input inside its wrapper,
 * back and reset text buttons, a Space anchor and two margin guidelines. inflate builds the tree
 * and hands it to bind. bind checks each required child in declaration order and creates the
 * binding only when all ten are found. The first absent id is reported through a
 * NullPointerException.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ForgotPassBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. Unlike the dialog bindings, no public field aliases
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final Space centerAnchor;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout emailContainer;

  @NonNull
  public final TextView forgotPassSubtitle;

  @NonNull
  public final TextView forgotPassTitle;

  @NonNull
  public final Guideline guidelineMarginEnd;

  @NonNull
  public final Guideline guidelineMarginStart;

  @NonNull
  public final TextView resetBtn;

  @NonNull
  public final ImageView topImage;

  private ForgotPassBinding(@NonNull ConstraintLayout rootView, @NonNull TextView backBtn,
      @NonNull Space centerAnchor, @NonNull TextInputEditText email,
      @NonNull TextInputLayout emailContainer, @NonNull TextView forgotPassSubtitle,
      @NonNull TextView forgotPassTitle, @NonNull Guideline guidelineMarginEnd,
      @NonNull Guideline guidelineMarginStart, @NonNull TextView resetBtn,
      @NonNull ImageView topImage) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.centerAnchor = centerAnchor;
    this.email = email;
    this.emailContainer = emailContainer;
    this.forgotPassSubtitle = forgotPassSubtitle;
    this.forgotPassTitle = forgotPassTitle;
    this.guidelineMarginEnd = guidelineMarginEnd;
    this.guidelineMarginStart = guidelineMarginStart;
    this.resetBtn = resetBtn;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and only then adds the root to parent if asked. A null parent combined
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_forgot_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPassBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the most recent lookup, so a break carries the failing id out of
    // the block. For example, if everything up to forgotPassTitle is present but
    // guidelineMarginEnd is not, the message names guidelineMarginEnd and the last two views are
    // skipped.
    missingId: {
      id = R.id.backBtn;
      TextView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.centerAnchor;
      // The generic lookup casts to Space here; a view with this id but another class throws
      // ClassCastException instead of breaking.
      Space centerAnchor = ViewBindings.findChildViewById(rootView, id);
      if (centerAnchor == null) {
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

      id = R.id.forgotPassSubtitle;
      TextView forgotPassSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassSubtitle == null) {
        break missingId;
      }

      id = R.id.forgotPassTitle;
      TextView forgotPassTitle = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassTitle == null) {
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

      id = R.id.resetBtn;
      TextView resetBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetBtn == null) {
        break missingId;
      }

      id = R.id.topImage;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      // The root is cast only at construction, so a root that is not a ConstraintLayout is
      // detected after all ten child lookups have succeeded.
      return new ForgotPassBinding((ConstraintLayout) rootView, backBtn, centerAnchor, email,
          emailContainer, forgotPassSubtitle, forgotPassTitle, guidelineMarginEnd,
          guidelineMarginStart, resetBtn, topImage);
    }
    // getResourceName gives the package:type/name form of the id that failed, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
