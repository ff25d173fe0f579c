/*
 * Binds the new-password screen: a constraint layout with a top image, title and subtitle, a
 * password field inside its text-input container, a submit text button, and layout helpers (two
 * guidelines and a centering space). inflate builds the tree and passes it to bind. bind resolves
 * nine child ids one by one and constructs the binding only if every one is found; otherwise it
 * throws, naming the first id that is absent.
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

import com.obnevel.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBindings;

public final class NewPassFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike the dialog bindings, the root is not also exposed through a public
   * field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Space only takes part in layout and draws nothing, yet bind still requires it to be present.
   */
  @NonNull
  public final Space centerAnchor;

  @NonNull
  public final TextView forgotPassSubtitle;

  @NonNull
  public final TextView forgotPassTitle;

  @NonNull
  public final Guideline guidelineMarginEnd;

  @NonNull
  public final Guideline guidelineMarginStart;

  /**
   * Container and field are looked up separately from the root, not one through the other. Both
   * must exist anywhere under the root, and bind does not check that password actually sits inside
   * passContainer.
   */
  @NonNull
  public final TextInputLayout passContainer;

  /**
   * Editable input for the new password; the text entered here has to be read from this field.
   */
  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextView setNewPassBtn;

  @NonNull
  public final ImageView topImage;

  private NewPassFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Space centerAnchor,
      @NonNull TextView forgotPassSubtitle, @NonNull TextView forgotPassTitle,
      @NonNull Guideline guidelineMarginEnd, @NonNull Guideline guidelineMarginStart,
      @NonNull TextInputLayout passContainer, @NonNull TextInputEditText password,
      @NonNull TextView setNewPassBtn, @NonNull ImageView topImage) {
    this.rootView = rootView;
    this.centerAnchor = centerAnchor;
    this.forgotPassSubtitle = forgotPassSubtitle;
    this.forgotPassTitle = forgotPassTitle;
    this.guidelineMarginEnd = guidelineMarginEnd;
    this.guidelineMarginStart = guidelineMarginStart;
    this.passContainer = passContainer;
    this.password = password;
    this.setNewPassBtn = setNewPassBtn;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewPassFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the single addView below is the only attach. A true
    // attachToParent with a null parent fails at that call.
    View root = inflater.inflate(R.layout.fragment_new_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewPassFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Storing each id before its lookup means a break out of this block leaves id set to the view
    // that was not found, ready for the message after the block.
    missingId: {
      id = R.id.centerAnchor;
      Space centerAnchor = ViewBindings.findChildViewById(rootView, id);
      if (centerAnchor == null) {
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

      id = R.id.passContainer;
      TextInputLayout passContainer = ViewBindings.findChildViewById(rootView, id);
      if (passContainer == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.setNewPassBtn;
      TextView setNewPassBtn = ViewBindings.findChildViewById(rootView, id);
      if (setNewPassBtn == null) {
        break missingId;
      }

      id = R.id.topImage;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed. A root that is not a
      // ConstraintLayout therefore passes every check and then throws ClassCastException.
      return new NewPassFragmentBinding((ConstraintLayout) rootView, centerAnchor,
          forgotPassSubtitle, forgotPassTitle, guidelineMarginEnd, guidelineMarginStart,
          passContainer, password, setNewPassBtn, topImage);
    }
    // Lookup order is centerAnchor, forgotPassSubtitle, forgotPassTitle, guidelineMarginEnd,
    // guidelineMarginStart, passContainer, password, setNewPassBtn, topImage. A layout missing
    // both password and topImage reports password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
