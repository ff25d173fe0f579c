/*
 * Holds typed references to the item_training_type_cover layout: a cover image, a title and an
 * inner FrameLayout, all inside a SquareHFrameLayout root. inflate creates the layout and passes
 * it to bind. bind looks up the three children in order and either returns the instance or throws,
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.obnevel.R;
import com.obnevel.app.presentation.widgets.SquareHFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TrainingTypeCoverBinding implements ViewBinding {
  /**
   * The root's declared type is SquareHFrameLayout, so the top view of the layout must be that
   * class. Any other class makes the cast in bind throw.
   */
  @NonNull
  private final SquareHFrameLayout root;

  @NonNull
  public final ImageView coverImage;

  /**
   * Unlike most roots here, coverRoot is looked up by id below the top view, so it is a different
   * view from root.
   */
  @NonNull
  public final FrameLayout coverRoot;

  @NonNull
  public final AppCompatTextView typeTitle;

  private TrainingTypeCoverBinding(@NonNull SquareHFrameLayout root,
      @NonNull ImageView coverImage, @NonNull FrameLayout coverRoot,
      @NonNull AppCompatTextView typeTitle) {
    this.root = root;
    this.coverImage = coverImage;
    this.coverRoot = coverRoot;
    this.typeTitle = typeTitle;
  }

  @Override
  @NonNull
  public SquareHFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static TrainingTypeCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching to the parent is done by hand, after inflation, and only when requested. A true
    // flag with a null parent is therefore not supported.
    View root = inflater.inflate(R.layout.item_training_type_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainingTypeCoverBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.coverRoot;
      FrameLayout coverRoot = ViewBindings.findChildViewById(rootView, id);
      if (coverRoot == null) {
        break missingId;
      }

      id = R.id.typeTitle;
      AppCompatTextView typeTitle = ViewBindings.findChildViewById(rootView, id);
      if (typeTitle == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups have passed, so a missing child is
      // reported before a wrong root class.
      return new TrainingTypeCoverBinding((SquareHFrameLayout) rootView, coverImage, coverRoot,
          typeTitle);
    }
    // The name reported belongs to the first missing child. For example, with both coverRoot and
    // typeTitle absent, the message names coverRoot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
