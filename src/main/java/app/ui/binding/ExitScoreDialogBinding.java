/*
 * Binds the views of the dialog_exit_score layout to typed fields, so callers reach the two
 * buttons, the title and four guidelines without their own lookups. inflate builds the layout and
 * hands its root to bind, or a root inflated elsewhere can go straight to bind. bind resolves each
 * required ID in turn and builds the binding only when every one is found. Otherwise it throws,
 * naming the first ID that was absent. An instance holds nothing but these view references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnevel.R;

public final class ExitScoreDialogBinding implements ViewBinding {
  private final FrameLayout root;

  public final TextView cancelButton;

  public final TextView confirmButton;

  /**
   * Same object as the one getRoot returns, because bind casts the root for it instead of looking
   * up a child.
   */
  public final FrameLayout frame;

  public final Guideline bottomGuideline;

  public final Guideline endGuideline;

  public final Guideline startGuideline;

  public final Guideline topGuideline;

  public final TextView title;

  private ExitScoreDialogBinding(final FrameLayout root,
      final TextView cancelButton, final TextView confirmButton,
      final FrameLayout frame, final Guideline bottomGuideline,
      final Guideline endGuideline, final Guideline startGuideline,
      final Guideline topGuideline, final TextView title) {
    this.root = root;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.frame = frame;
    this.bottomGuideline = bottomGuideline;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.topGuideline = topGuideline;
    this.title = title;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static ExitScoreDialogBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from the
    // parent without attaching. The attach happens separately below, and a true attachToParent
    // with a null parent throws NullPointerException at addView.
    final View root = inflater.inflate(R.layout.dialog_exit_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ExitScoreDialogBinding bind(final View rootView) {
    // Set before each lookup, so when the labeled block is left early it still names the view that
    // was not found. For example, if cancelBtn is present but confirmBtn is absent, id stays at
    // R.id.confirmBtn.
    int id;
    missingId: {
      id = R.id.cancelBtn;
      final TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      final TextView confirmButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since findChildViewById only looks inside the
      // root's children. A root that is not a FrameLayout fails here with ClassCastException.
      final FrameLayout frame = (FrameLayout) rootView;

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

      id = R.id.title;
      final TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ExitScoreDialogBinding((FrameLayout) rootView, cancelButton, confirmButton, frame,
          bottomGuideline, endGuideline, startGuideline, topGuideline, title);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
