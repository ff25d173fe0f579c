/*
 * Binds the close button and the zoomable PhotoView from the dialog_full_photo layout, whose root
 * must be a FrameLayout. inflate creates the layout and delegates to bind, which looks up both
 * children and throws if either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnevel.R;
import com.github.chrisbanes.photoview.PhotoView;

public final class FullPhotoDialogBinding implements ViewBinding {
  private final FrameLayout root;

  public final ImageButton closeButton;

  public final PhotoView photoView;

  private FullPhotoDialogBinding(final FrameLayout root,
      final ImageButton closeButton, final PhotoView photoView) {
    this.root = root;
    this.closeButton = closeButton;
    this.photoView = photoView;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static FullPhotoDialogBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root itself. It is added to parent
    // only when attachToParent is true, and that case needs a non-null parent.
    final View root = inflater.inflate(R.layout.dialog_full_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FullPhotoDialogBinding bind(final View rootView) {
    int id;
    missingId: {
      id = R.id.closeBtn;
      final ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.photo;
      final PhotoView photoView = (PhotoView) ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      return new FullPhotoDialogBinding((FrameLayout) rootView, closeButton, photoView);
    }
    // Reached only through a break. id then holds the first missing ID, which is turned into its
    // resource name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
