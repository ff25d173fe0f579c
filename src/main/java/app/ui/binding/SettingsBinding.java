/*
 * Binds the fragment_settings layout, whose root is a NestedScrollView, to typed references. These
 * cover three SwitchButton toggles, logout and delete-account text views, an add-viewer
 * ImageButton, a viewers RecyclerView with its own NestedScrollView container, a show-more view, a
 * divider and four Guidelines. inflate produces the tree and calls bind. bind resolves fourteen
 * children by id, casts the root and builds the binding through the private constructor. If any
 * child is missing, bind throws instead of returning, so callers never receive a binding with a
 * null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnevel.R;
import com.obnevel.app.presentation.widgets.AnimationFriendlyTextView;
import com.kyleduo.switchbutton.SwitchButton;

public final class SettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the same object as rootScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageButton addViewerBtn;

  @NonNull
  public final SwitchButton appSoundsSwitch;

  @NonNull
  public final SwitchButton critItemsSwitch;

  @NonNull
  public final TextView deleteAccountBtn;

  @NonNull
  public final View divider;

  @NonNull
  public final SwitchButton feedbackSoundsSwitch;

  @NonNull
  public final Guideline gBottom;

  @NonNull
  public final Guideline gEnd;

  @NonNull
  public final Guideline gStart;

  @NonNull
  public final Guideline gTop;

  @NonNull
  public final TextView logoutBtn;

  /**
   * The root scroll view itself, not a child. viewersContainer is a different NestedScrollView
   * found by id below it.
   */
  @NonNull
  public final NestedScrollView rootScrollView;

  @NonNull
  public final AnimationFriendlyTextView showMoreViewersBtn;

  @NonNull
  public final NestedScrollView viewersContainer;

  @NonNull
  public final RecyclerView viewersRecycler;

  /**
   * Reached only from bind. The four Guideline and three SwitchButton parameters sit side by side,
   * so reordering the arguments in bind would still compile but attach the wrong views to these
   * fields.
   */
  private SettingsBinding(@NonNull NestedScrollView rootView, @NonNull ImageButton addViewerBtn,
      @NonNull SwitchButton appSoundsSwitch, @NonNull SwitchButton critItemsSwitch,
      @NonNull TextView deleteAccountBtn, @NonNull View divider,
      @NonNull SwitchButton feedbackSoundsSwitch, @NonNull Guideline gBottom,
      @NonNull Guideline gEnd, @NonNull Guideline gStart, @NonNull Guideline gTop,
      @NonNull TextView logoutBtn, @NonNull NestedScrollView rootScrollView,
      @NonNull AnimationFriendlyTextView showMoreViewersBtn,
      @NonNull NestedScrollView viewersContainer, @NonNull RecyclerView viewersRecycler) {
    this.rootView = rootView;
    this.addViewerBtn = addViewerBtn;
    this.appSoundsSwitch = appSoundsSwitch;
    this.critItemsSwitch = critItemsSwitch;
    this.deleteAccountBtn = deleteAccountBtn;
    this.divider = divider;
    this.feedbackSoundsSwitch = feedbackSoundsSwitch;
    this.gBottom = gBottom;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.gTop = gTop;
    this.logoutBtn = logoutBtn;
    this.rootScrollView = rootScrollView;
    this.showMoreViewersBtn = showMoreViewersBtn;
    this.viewersContainer = viewersContainer;
    this.viewersRecycler = viewersRecycler;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * parent reaches the inflater only to provide layout params for the root, because the attach
   * flag is false. When attachToParent is true, addView appends the root to parent, so parent must
   * not be null then.
   */
  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step records the id first, then searches for it; a null result breaks out of the labeled
   * block with that id still set. The order is fixed, so if appSoundsSwitch and viewersRecycler
   * are both missing, only appSoundsSwitch is reported.
   */
  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.addViewerBtn;
      ImageButton addViewerBtn = ViewBindings.findChildViewById(rootView, id);
      if (addViewerBtn == null) {
        break missingId;
      }

      id = R.id.appSoundsSwitch;
      // The generic result is cast to SwitchButton on assignment. A view of another class under
      // this id raises ClassCastException, not the missing-view error.
      SwitchButton appSoundsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (appSoundsSwitch == null) {
        break missingId;
      }

      id = R.id.critItemsSwitch;
      SwitchButton critItemsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (critItemsSwitch == null) {
        break missingId;
      }

      id = R.id.deleteAccountBtn;
      TextView deleteAccountBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountBtn == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.feedbackSoundsSwitch;
      SwitchButton feedbackSoundsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSoundsSwitch == null) {
        break missingId;
      }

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

      id = R.id.logoutBtn;
      TextView logoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (logoutBtn == null) {
        break missingId;
      }

      // findChildViewById does not match rootView itself, so the root is taken by cast. Because
      // this comes after the logoutBtn check, a wrong root type is only reported once the first
      // eleven lookups have succeeded.
      NestedScrollView rootScrollView = (NestedScrollView) rootView;

      id = R.id.showMoreViewersBtn;
      AnimationFriendlyTextView showMoreViewersBtn = ViewBindings.findChildViewById(rootView, id);
      if (showMoreViewersBtn == null) {
        break missingId;
      }

      id = R.id.viewersContainer;
      // Searched below the root like the other children, so this view is a nested NestedScrollView
      // distinct from rootScrollView.
      NestedScrollView viewersContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewersContainer == null) {
        break missingId;
      }

      id = R.id.viewersRecycler;
      RecyclerView viewersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (viewersRecycler == null) {
        break missingId;
      }

      return new SettingsBinding((NestedScrollView) rootView, addViewerBtn, appSoundsSwitch,
          critItemsSwitch, deleteAccountBtn, divider, feedbackSoundsSwitch, gBottom, gEnd, gStart,
          gTop, logoutBtn, rootScrollView, showMoreViewersBtn, viewersContainer, viewersRecycler);
    }
    // Runs only after a break. The NullPointerException message carries the resource name of the
    // first missing id, for example that of addViewerBtn if that lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
