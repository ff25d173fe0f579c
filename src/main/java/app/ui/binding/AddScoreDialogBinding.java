/*
 * Gives typed access to the views of the add-score dialog layout, whose FrameLayout root holds a
 * ConstraintLayout with a title, an email input and its wrapper, two text buttons and four
 * guidelines. Callers either call inflate, which builds the view tree and passes it to bind, or
 * pass an already inflated root straight to bind. bind resolves each required child in a fixed
 * order and builds the binding only when all of them are found. Otherwise it throws, naming the
 * first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class AddScoreDialogBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; container points to this same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addBtn;

  @NonNull
  public final TextView cancelBtn;

  /**
   * Not looked up by id: bind fills it by casting the root, so it is the same FrameLayout as
   * rootView and can never be the view reported as missing.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextInputLayout emailContainer;

  @NonNull
  public final TextInputEditText emailField;

  @NonNull
  public final Guideline gBottom;

  @NonNull
  public final Guideline gEnd;

  @NonNull
  public final Guideline gStart;

  @NonNull
  public final Guideline gTop;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout visualRoot;

  private AddScoreDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView addBtn,
      @NonNull TextView cancelBtn, @NonNull FrameLayout container,
      @NonNull TextInputLayout emailContainer, @NonNull TextInputEditText emailField,
      @NonNull Guideline gBottom, @NonNull Guideline gEnd, @NonNull Guideline gStart,
      @NonNull Guideline gTop, @NonNull TextView title, @NonNull ConstraintLayout visualRoot) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.cancelBtn = cancelBtn;
    this.container = container;
    this.emailContainer = emailContainer;
    this.emailField = emailField;
    this.gBottom = gBottom;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.gTop = gTop;
    this.title = title;
    this.visualRoot = visualRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddScoreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, with false, so bind works on the bare root;
    // attaching is done by hand afterwards when requested. Passing true together with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_add_score_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddScoreDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it still holds the id whose lookup
    // returned null. For example, if addBtn and cancelBtn exist but emailContainer does not, id
    // equals R.id.emailContainer at the break, and later views are never searched.
    missingId: {
      id = R.id.addBtn;
      // findChildViewById is generic, so the result is cast to the declared type here; a view of
      // the wrong class throws ClassCastException rather than giving null.
      TextView addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      // The root itself serves as container; a root that is not a FrameLayout fails here with
      // ClassCastException before the remaining lookups run.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.emailContainer;
      TextInputLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.emailField;
      TextInputEditText emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.gBottom;
      Guideline gBottom = ViewBindings.findChildViewById(rootView, id);
      if (gBottom == null) {
        break missingId;
      }

      id = R.id.gEnd;
      Guideline gEnd = ViewBindings.findChildViewById(rootView, id);
      if (gEnd == null) {
        break missingId;
      }

      id = R.id.gStart;
      Guideline gStart = ViewBindings.findChildViewById(rootView, id);
      if (gStart == null) {
        break missingId;
      }

      id = R.id.gTop;
      Guideline gTop = ViewBindings.findChildViewById(rootView, id);
      if (gTop == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.visualRoot;
      ConstraintLayout visualRoot = ViewBindings.findChildViewById(rootView, id);
      if (visualRoot == null) {
        break missingId;
      }

      return new AddScoreDialogBinding((FrameLayout) rootView, addBtn, cancelBtn, container,
          emailContainer, emailField, gBottom, gEnd, gStart, gTop, title, visualRoot);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form, so the message names the view to add to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
