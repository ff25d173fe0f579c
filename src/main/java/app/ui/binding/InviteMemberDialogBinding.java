/*
 * Binds the dialog_invite_member layout: the email input and its TextInputLayout wrapper, the
 * invite and cancel buttons, the title, four guidelines and the inner visualRoot layout. inflate
 * inflates the layout and passes the root to bind, and bind can also be called on a root inflated
 * elsewhere. bind looks up each required child in a fixed order. It either returns a binding
 * holding all of them or throws NullPointerException naming the first ID it could not find.
 * Callers read the public final fields directly, and nothing here changes after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnevel.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class InviteMemberDialogBinding implements ViewBinding {
  private final FrameLayout root;

  public final TextView cancelButton;

  /**
   * Holds the root view itself, so it is the same object getRoot returns rather than a separate
   * container inside the layout.
   */
  public final FrameLayout formContainer;

  /**
   * Looked up by R.id.emailContainer, so the layout's ID differs from this field's name.
   */
  public final TextInputLayout emailLayout;

  public final TextInputEditText emailField;

  public final Guideline bottomGuideline;

  public final Guideline endGuideline;

  public final Guideline startGuideline;

  public final Guideline topGuideline;

  public final TextView inviteButton;

  public final TextView title;

  public final ConstraintLayout visualRoot;

  private InviteMemberDialogBinding(final FrameLayout root,
      final TextView cancelButton, final FrameLayout formContainer,
      final TextInputLayout emailLayout, final TextInputEditText emailField,
      final Guideline bottomGuideline, final Guideline endGuideline,
      final Guideline startGuideline, final Guideline topGuideline,
      final TextView inviteButton, final TextView title,
      final ConstraintLayout visualRoot) {
    this.root = root;
    this.cancelButton = cancelButton;
    this.formContainer = formContainer;
    this.emailLayout = emailLayout;
    this.emailField = emailField;
    this.bottomGuideline = bottomGuideline;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.topGuideline = topGuideline;
    this.inviteButton = inviteButton;
    this.title = title;
    this.visualRoot = visualRoot;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static InviteMemberDialogBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // The parent is only used to work out layout params here. Attaching happens below, only when
    // attachToParent is true, and in that case parent must not be null.
    final View root = inflater.inflate(R.layout.dialog_invite_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InviteMemberDialogBinding bind(final View rootView) {
    int id;
    // Each lookup sets id first and leaves this block on a null result, so the exception below
    // reports the first missing view in lookup order. A layout missing both emailField and title
    // reports emailField.
    missingId: {
      id = R.id.cancelBtn;
      final TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Not looked up, because findChildViewById searches only the root's children. The root is
      // taken by cast instead, which throws ClassCastException if it is not a FrameLayout.
      final FrameLayout formContainer = (FrameLayout) rootView;

      id = R.id.emailContainer;
      final TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.emailField;
      final TextInputEditText emailField = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.gBottom;
      final Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.gEnd;
      final Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.gStart;
      final Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.gTop;
      final Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.inviteBtn;
      final TextView inviteButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.title;
      final TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.visualRoot;
      // visualRoot must be a descendant of the root, not the root itself, since it is found by
      // search. A view of another type under this ID fails with ClassCastException.
      final ConstraintLayout visualRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (visualRoot == null) {
        break missingId;
      }

      return new InviteMemberDialogBinding((FrameLayout) rootView, cancelButton, formContainer,
          emailLayout, emailField, bottomGuideline, endGuideline, startGuideline, topGuideline,
          inviteButton, title, visualRoot);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
