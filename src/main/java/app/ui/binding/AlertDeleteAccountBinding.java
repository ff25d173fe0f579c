/*
 * Binds the alert_delete_account layout, exposing a confirm button, a title, four ConstraintLayout
 * guidelines and the root frame as typed final fields. inflate creates the tree, attaches it only
 * if asked, and delegates to bind. bind checks the children in a fixed order and throws a
 * NullPointerException naming the first one absent. Only the three-argument inflate exists, so
 * every caller must state a parent and an attach choice.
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

public final class AlertDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final TextView title;

  /**
   * rootView and rootFrame receive the same object from bind; both are kept so the frame is
   * reachable as a public field while getRoot satisfies ViewBinding.
   */
  private AlertDeleteAccountBinding(@NonNull FrameLayout rootView,
      @NonNull TextView confirmButton, @NonNull FrameLayout rootFrame,
      @NonNull Guideline bottomGuideline, @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline, @NonNull Guideline topGuideline,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.rootFrame = rootFrame;
    this.bottomGuideline = bottomGuideline;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.topGuideline = topGuideline;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root the parent's layout parameters without adding
    // it; attaching is left to the check below.
    View root = inflater.inflate(R.layout.alert_delete_account, parent, false);
    // attachToParent true with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDeleteAccountBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      // confirmBtn is checked before the root cast below, so a missing button is reported even
      // when the root is not a FrameLayout.
      id = R.id.confirmBtn;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The cast sits between lookups. With a root that is not a FrameLayout and a present confirm
      // button, a ClassCastException is thrown before any guideline is checked.
      FrameLayout rootFrame = (FrameLayout) rootView;

      // Guidelines are checked bottom, end, start, top; that order decides which missing one the
      // message names.
      id = R.id.gBottom;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.gEnd;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.gStart;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.gTop;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AlertDeleteAccountBinding((FrameLayout) rootView, confirmButton, rootFrame,
          bottomGuideline, endGuideline, startGuideline, topGuideline, title);
    }
    // Reached only through a break, so id is always the id of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
