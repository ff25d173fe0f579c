/*
 * Wraps the activity_app layout so callers reach its container, progress bar and root frame
 * through typed fields instead of repeated id lookups. A caller either inflates the layout, which
 * then binds the new tree, or binds a tree it already has. bind checks each required child, throws
 * if one is absent, and only then builds the object, so a binding never exists with a missing
 * view. The rootFrame field and the view returned by getRoot are one and the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnevel.R;

public final class ActivityAppBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout appContainer;

  @NonNull
  public final ProgressBar appProgressBar;

  @NonNull
  public final FrameLayout rootFrame;

  private ActivityAppBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout appContainer,
      @NonNull ProgressBar appProgressBar, @NonNull FrameLayout rootFrame) {
    this.rootView = rootView;
    this.appContainer = appContainer;
    this.appProgressBar = appProgressBar;
    this.rootFrame = rootFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout parameters from it without
    // adding the view. Adding happens below only when asked, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id naming the
    // first absent view, in the order written.
    missingId: {
      id = R.id.appContainer;
      FrameLayout appContainer = ViewBindings.findChildViewById(rootView, id);
      if (appContainer == null) {
        break missingId;
      }

      // The appProgressBar field is filled from the appProgressSpinner id.
      id = R.id.appProgressSpinner;
      ProgressBar appProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (appProgressBar == null) {
        break missingId;
      }

      // rootFrame is the root itself, cast rather than looked up; a root of another type throws
      // ClassCastException here, after both children were found.
      FrameLayout rootFrame = (FrameLayout) rootView;

      return new ActivityAppBinding((FrameLayout) rootView, appContainer, appProgressBar,
          rootFrame);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
