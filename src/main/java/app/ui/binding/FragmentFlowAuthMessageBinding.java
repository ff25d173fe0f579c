/*
 * Gives typed access to the fragment_flow_auth_message layout, whose root FrameLayout also serves
 * as flowContainer. inflate builds the view tree and hands it to bind, which wraps the root
 * without any child lookup, so both fields refer to one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obnevel.R;

/**
 * Binds fragment_flow_auth_message: the auth-message flow's container, which is the layout root
 * itself.
 */
public final class FragmentFlowAuthMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flowContainer;

  private FragmentFlowAuthMessageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flowContainer) {
    this.rootView = rootView;
    this.flowContainer = flowContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlowAuthMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to supply layout params while inflating. When attachToParent is true
    // the view is attached afterward through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_flow_auth_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlowAuthMessageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast is the only check on the root's type: a root that isn't a FrameLayout throws
    // ClassCastException here.
    FrameLayout flowContainer = (FrameLayout) rootView;
    return new FragmentFlowAuthMessageBinding(flowContainer, flowContainer);
  }
}
