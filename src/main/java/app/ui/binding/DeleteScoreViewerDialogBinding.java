/*
 * Binds the dialog that confirms deleting a score viewer: a framed layout with a title, cancel and
 * confirm text buttons, and top, bottom, start and end guidelines. inflate produces the view tree
 * and delegates to bind. bind resolves each child id in a fixed order and stops at the first one
 * it cannot find. Only a fully resolved tree reaches the private constructor, so every public
 * field is non-null.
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

import androidx.viewbinding.ViewBinding;

import com.obnevel.R;
import androidx.viewbinding.ViewBindings;

public final class DeleteScoreViewerDialogBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; rootLayout refers to the same view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView confirmBtn;

  /**
   * Taken from the root through a cast; no id lookup is made for it.
   */
  @NonNull
  public final FrameLayout rootLayout;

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

  private DeleteScoreViewerDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView confirmBtn, @NonNull FrameLayout rootLayout, @NonNull Guideline gBottom,
      @NonNull Guideline gEnd, @NonNull Guideline gStart, @NonNull Guideline gTop,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.rootLayout = rootLayout;
    this.gBottom = gBottom;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.gTop = gTop;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteScoreViewerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag leaves attaching to the addView call below, while a non-null parent still
    // lets the inflater create fitting layout params. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_delete_score_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteScoreViewerDialogBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned right before each lookup, breaking out on a null result leaves the
    // failing id ready for the error message below.
    missingId: {
      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout throws ClassCastException here rather than the
      // missing-id exception.
      FrameLayout rootLayout = (FrameLayout) rootView;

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

      return new DeleteScoreViewerDialogBinding((FrameLayout) rootView, cancelBtn, confirmBtn,
          rootLayout, gBottom, gEnd, gStart, gTop, title);
    }
    // With the lookup order cancelBtn, confirmBtn, gBottom, gEnd, gStart, gTop, title, a layout
    // lacking gTop and title reports only gTop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
