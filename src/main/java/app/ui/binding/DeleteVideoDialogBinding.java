/*
 * Wraps the dialog_delete_video layout in an object whose final fields hold its root FrameLayout,
 * the cancelBtn and confirmBtn text views, the title and four Guideline views. inflate builds the
 * view tree and hands the root to bind. bind looks up each child by id and either returns a fully
 * populated binding or throws, naming the first id it could not find. Callers reach the tree
 * through getRoot and the public fields.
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
import androidx.viewbinding.ViewBindings;

import com.obnevel.R;

public final class DeleteVideoDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView confirmBtn;

  /**
   * The root FrameLayout itself, the same reference getRoot returns; bind fills both from the one
   * root view.
   */
  @NonNull
  public final FrameLayout rootFrame;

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

  private DeleteVideoDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView confirmBtn, @NonNull FrameLayout rootFrame, @NonNull Guideline gBottom,
      @NonNull Guideline gEnd, @NonNull Guideline gStart, @NonNull Guideline gTop,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.rootFrame = rootFrame;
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

  /**
   * The inflater is told not to attach, so parent only supplies layout params for the root;
   * attaching happens here through addView, which needs a non-null parent whenever attachToParent
   * is true. For example, inflate(inflater, container, true) returns a binding whose root is
   * already the last child of container.
   */
  @NonNull
  public static DeleteVideoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_delete_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and the first null one stops the rest. If confirmBtn and title
   * are both absent, the message names confirmBtn. findChildViewById searches below rootView,
   * which is why the root is taken by cast instead.
   */
  @NonNull
  public static DeleteVideoDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error message.
    int id;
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

      // This cast comes after the two button lookups. A root that is not a FrameLayout but also
      // lacks cancelBtn therefore fails with the missing-id error, not a ClassCastException.
      FrameLayout rootFrame = (FrameLayout) rootView;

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

      return new DeleteVideoDialogBinding((FrameLayout) rootView, cancelBtn, confirmBtn, rootFrame,
          gBottom, gEnd, gStart, gTop, title);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName turns
    // it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
