/*
 * Binds the dialog_update_photo layout, a FrameLayout root holding camera, import and delete text
 * buttons, a title and four ConstraintLayout Guidelines. inflate builds the tree and hands the
 * root to bind. bind checks eight ids in order, uses the root itself as container, and returns the
 * binding only when all exist. Otherwise it throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnevel.R;

public final class UpdatePhotoDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cameraButton;

  @NonNull
  public final TextView deleteButton;

  /**
   * Same FrameLayout as rootView; bind assigns it from the root without a lookup.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * The four Guidelines gBottom, gEnd, gStart and gTop are bound by ids matching their field
   * names, unlike the button fields, whose ids end in Btn.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Guideline gBottom;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline gEnd;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline gStart;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline gTop;

  @NonNull
  public final TextView importButton;

  @NonNull
  public final TextView title;

  private UpdatePhotoDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView cameraButton,
      @NonNull TextView deleteButton, @NonNull FrameLayout container,
      @NonNull androidx.constraintlayout.widget.Guideline gBottom,
      @NonNull androidx.constraintlayout.widget.Guideline gEnd,
      @NonNull androidx.constraintlayout.widget.Guideline gStart,
      @NonNull androidx.constraintlayout.widget.Guideline gTop, @NonNull TextView importButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cameraButton = cameraButton;
    this.deleteButton = deleteButton;
    this.container = container;
    this.gBottom = gBottom;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.gTop = gTop;
    this.importButton = importButton;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdatePhotoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. parent still supplies layout params, and
    // addView attaches only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_update_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdatePhotoDialogBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so that a missing one can be named in the error.
    int id;
    // A null at any step breaks to the throw. For example, if cameraBtn and deleteBtn are found
    // but gBottom is missing, id equals R.id.gBottom, the container cast has already run, and gEnd
    // onward are skipped.
    missingId: {
      id = R.id.cameraBtn;
      TextView cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root that is not a FrameLayout fails here only
      // after cameraBtn and deleteBtn are found.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.gBottom;
      androidx.constraintlayout.widget.Guideline gBottom = ViewBindings.findChildViewById(rootView, id);
      if (gBottom == null) {
        break missingId;
      }

      id = R.id.gEnd;
      androidx.constraintlayout.widget.Guideline gEnd = ViewBindings.findChildViewById(rootView, id);
      if (gEnd == null) {
        break missingId;
      }

      id = R.id.gStart;
      androidx.constraintlayout.widget.Guideline gStart = ViewBindings.findChildViewById(rootView, id);
      if (gStart == null) {
        break missingId;
      }

      id = R.id.gTop;
      androidx.constraintlayout.widget.Guideline gTop = ViewBindings.findChildViewById(rootView, id);
      if (gTop == null) {
        break missingId;
      }

      id = R.id.importBtn;
      TextView importButton = ViewBindings.findChildViewById(rootView, id);
      if (importButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new UpdatePhotoDialogBinding((FrameLayout) rootView, cameraButton, deleteButton,
          container, gBottom, gEnd, gStart, gTop, importButton, title);
    }
    // The message uses the layout id's name, for example importBtn for a missing importButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
