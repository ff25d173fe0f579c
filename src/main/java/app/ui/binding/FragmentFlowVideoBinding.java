/*
 * Binds the fragment_flow_video layout, whose root is a LinearLayout, exposing a back button, a
 * content container, an end menu entry, a training menu entry and a toolbar as typed fields. The
 * end entry is a TintedDrawableTextView and the training entry a TintedDrawableCompoundButton.
 * inflate builds the tree, attaches it only if asked, and passes it to bind. Binding either
 * succeeds with all five views or throws before any binding object exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnevel.R;
import com.obnevel.app.presentation.widgets.TintedDrawableCompoundButton;
import com.obnevel.app.presentation.widgets.TintedDrawableTextView;

public final class FragmentFlowVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * Typed TintedDrawableTextView rather than the compound button type used for menuTrainingButton,
   * so the two menu fields do not share a type.
   */
  @NonNull
  public final TintedDrawableTextView menuEndButton;

  @NonNull
  public final TintedDrawableCompoundButton menuTrainingButton;

  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * Private and called only from bind after every lookup succeeded; the fields never change
   * afterwards.
   */
  private FragmentFlowVideoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull FrameLayout contentContainer,
      @NonNull TintedDrawableTextView menuEndButton,
      @NonNull TintedDrawableCompoundButton menuTrainingButton,
      @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contentContainer = contentContainer;
    this.menuEndButton = menuEndButton;
    this.menuTrainingButton = menuTrainingButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlowVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; false stops the inflater from adding the
    // root itself.
    View root = inflater.inflate(R.layout.fragment_flow_video, parent, false);
    // If attachToParent is true, the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlowVideoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Each id is assigned before its lookup, so a break leaves id naming the view that was
    // missing, checked in the order backBtn, contentContainer, menuEndBtn, menuTrainingBtn,
    // toolbar.
    missingId: {
      id = R.id.backBtn;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // The menuEndBtn view is assigned to a TintedDrawableTextView; a view of another class under
      // that id fails at this assignment with ClassCastException.
      id = R.id.menuEndBtn;
      TintedDrawableTextView menuEndButton = ViewBindings.findChildViewById(rootView, id);
      if (menuEndButton == null) {
        break missingId;
      }

      id = R.id.menuTrainingBtn;
      TintedDrawableCompoundButton menuTrainingButton =
          ViewBindings.findChildViewById(rootView, id);
      if (menuTrainingButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five children were found.
      return new FragmentFlowVideoBinding((LinearLayout) rootView, backButton, contentContainer,
          menuEndButton, menuTrainingButton, toolbar);
    }
    // The resource name of the missing id goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
