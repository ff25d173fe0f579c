/*
 * Gives typed access to the form container, an image guideline and a side image switcher inside
 * the fragment_flow_auth layout, whose root is a ConstraintLayout. inflate builds the tree without
 * attaching, attaches it by hand if asked, and binds it. bind finds the three children and either
 * returns the binding or throws naming the first one it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnevel.R;

public final class FragmentFlowAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout formContainer;

  @NonNull
  public final Guideline imageGuideline;

  @NonNull
  public final ViewSwitcher sideImageSwitcher;

  /**
   * Called only from bind once every child is non-null, which is what backs the NonNull
   * annotations on the public fields.
   */
  private FragmentFlowAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout formContainer, @NonNull Guideline imageGuideline,
      @NonNull ViewSwitcher sideImageSwitcher) {
    this.rootView = rootView;
    this.formContainer = formContainer;
    this.imageGuideline = imageGuideline;
    this.sideImageSwitcher = sideImageSwitcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlowAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, while the parent still supplies layout parameters
    // for the root.
    View root = inflater.inflate(R.layout.fragment_flow_auth, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlowAuthBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // The labeled block gives one shared failure path: any null lookup breaks to the throw below
    // with id still set to that view.
    missingId: {
      id = R.id.formContainer;
      FrameLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      // The imageGuideline field is filled from the guidelineImg id.
      id = R.id.guidelineImg;
      Guideline imageGuideline = ViewBindings.findChildViewById(rootView, id);
      if (imageGuideline == null) {
        break missingId;
      }

      id = R.id.sideImageSwitcher;
      ViewSwitcher sideImageSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (sideImageSwitcher == null) {
        break missingId;
      }

      // The root type is not checked until this cast; a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view error.
      return new FragmentFlowAuthBinding((ConstraintLayout) rootView, formContainer,
          imageGuideline, sideImageSwitcher);
    }
    // Converts the id of the missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
