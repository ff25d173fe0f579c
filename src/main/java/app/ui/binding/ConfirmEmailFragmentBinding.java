/*
 * Binds the fragment_confirm_email layout, which has a ConstraintLayout root, to nine typed child
 * references: text views, a Space anchor, two Guidelines and an ImageView. inflate creates the
 * view tree and passes its root to bind. bind resolves the children in a fixed order and builds
 * the binding only when all nine are present; otherwise it throws. The fields are final, so one
 * binding reflects one inflated tree for its lifetime.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnevel.R;

public final class ConfirmEmailFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final Space centerAnchor;

  @NonNull
  public final TextView confirmEmailText;

  @NonNull
  public final TextView confirmSubtitleText;

  @NonNull
  public final TextView confirmTitleText;

  /**
   * These field names differ from the layout ids: endGuideline comes from guidelineMarginEnd and
   * startGuideline from guidelineMarginStart, as bind shows.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Guideline endGuideline;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline startGuideline;

  @NonNull
  public final TextView resendButton;

  @NonNull
  public final ImageView topImageView;

  private ConfirmEmailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView backButton, @NonNull Space centerAnchor,
      @NonNull TextView confirmEmailText, @NonNull TextView confirmSubtitleText,
      @NonNull TextView confirmTitleText,
      @NonNull androidx.constraintlayout.widget.Guideline endGuideline,
      @NonNull androidx.constraintlayout.widget.Guideline startGuideline,
      @NonNull TextView resendButton, @NonNull ImageView topImageView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.centerAnchor = centerAnchor;
    this.confirmEmailText = confirmEmailText;
    this.confirmSubtitleText = confirmSubtitleText;
    this.confirmTitleText = confirmTitleText;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.resendButton = resendButton;
    this.topImageView = topImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters. With attachToParent true, the root is added to
    // parent explicitly, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_confirm_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmEmailFragmentBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so that a missing one can be named in the error.
    int id;
    // Each null result jumps past the return to the throw. Because lookups run top to bottom, only
    // the first absent view is reported.
    missingId: {
      // The error uses the layout id, not the field name, so a missing backButton is reported
      // under the resource name of backBtn.
      id = R.id.backBtn;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.centerAnchor;
      Space centerAnchor = ViewBindings.findChildViewById(rootView, id);
      if (centerAnchor == null) {
        break missingId;
      }

      id = R.id.confirmEmail;
      TextView confirmEmailText = ViewBindings.findChildViewById(rootView, id);
      if (confirmEmailText == null) {
        break missingId;
      }

      id = R.id.confirmSubtitle;
      TextView confirmSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (confirmSubtitleText == null) {
        break missingId;
      }

      id = R.id.confirmTitle;
      TextView confirmTitleText = ViewBindings.findChildViewById(rootView, id);
      if (confirmTitleText == null) {
        break missingId;
      }

      id = R.id.guidelineMarginEnd;
      androidx.constraintlayout.widget.Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.guidelineMarginStart;
      androidx.constraintlayout.widget.Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.resendBtn;
      TextView resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.topImage;
      ImageView topImageView = ViewBindings.findChildViewById(rootView, id);
      if (topImageView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root cast assumes the layout's top element
      // is a ConstraintLayout.
      return new ConfirmEmailFragmentBinding((ConstraintLayout) rootView, backButton, centerAnchor,
          confirmEmailText, confirmSubtitleText, confirmTitleText, endGuideline, startGuideline,
          resendButton, topImageView);
    }
    // getResourceName turns the stored int id back into its resource name for the message, and the
    // thrown NullPointerException carries no other detail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
