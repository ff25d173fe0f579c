/*
 * Holds typed references to the views of the dialog_delete_team layout: a title, two text buttons
 * and four guidelines under a FrameLayout root. A caller can call inflate, which creates the
 * layout and passes the result to bind, or can pass an already inflated view straight to bind.
 * bind finds each child by id and either returns an instance whose looked-up fields are all
 * non-null or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import com.obnevel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DeleteTeamDialogBinding implements ViewBinding {
  /**
   * This is the same object as rootContainer; it is kept private and returned through getRoot to
   * meet the ViewBinding contract.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private so instances come only from bind, after every lookup has succeeded.
   */
  private DeleteTeamDialogBinding(@NonNull FrameLayout root, @NonNull TextView cancelBtn,
      @NonNull TextView confirmBtn, @NonNull FrameLayout rootContainer,
      @NonNull Guideline bottomGuideline, @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline, @NonNull Guideline topGuideline, @NonNull TextView title) {
    this.root = root;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.rootContainer = rootContainer;
    this.bottomGuideline = bottomGuideline;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.topGuideline = topGuideline;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DeleteTeamDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can still build layout params
    // from it. Attaching is then done by hand, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_delete_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteTeamDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cancelBtn;
      // The result type comes from the variable, so a view with this id but of another class fails
      // with a ClassCastException at this assignment.
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      // The root is cast rather than looked up. If the layout's top view is not a FrameLayout,
      // this throws ClassCastException, but only after both button lookups have passed.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.gBottom;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.gEnd;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.gStart;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.gTop;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DeleteTeamDialogBinding((FrameLayout) rootView, cancelBtn, confirmBtn,
          rootContainer, bottomGuideline, endGuideline, startGuideline, topGuideline, title);
    }
    // id still holds the value assigned before the failed lookup. For example, a missing title
    // arrives here with id equal to R.id.title, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
