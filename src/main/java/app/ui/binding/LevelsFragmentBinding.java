/*
 * Binds the levels screen, whose root is a nested scroll view holding a title, a button of a
 * custom text view type and three view stubs. inflate creates the tree and passes it to bind. bind
 * checks each child id and builds the instance only if all five are found. The root is kept both
 * privately for getRoot and publicly as rootScroll.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;

import com.obnevel.R;
import com.obnevel.app.presentation.widgets.AnimationFriendlyTextView;
import androidx.viewbinding.ViewBindings;

public final class LevelsFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AnimationFriendlyTextView alnoTiaBtn;

  /**
   * Holds the stub itself. Once a ViewStub is inflated, it removes itself from its parent, so this
   * field then refers to a detached stub and not to the inflated content. The second and third
   * stub fields behave the same way.
   */
  @NonNull
  public final ViewStub firstLevelStub;

  /**
   * Same object as the private root; bind casts the root into it without a lookup.
   */
  @NonNull
  public final NestedScrollView rootScroll;

  @NonNull
  public final ViewStub secondLevelStub;

  @NonNull
  public final ViewStub thirdLevelStub;

  @NonNull
  public final TextView tourTitle;

  private LevelsFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull AnimationFriendlyTextView alnoTiaBtn, @NonNull ViewStub firstLevelStub,
      @NonNull NestedScrollView rootScroll, @NonNull ViewStub secondLevelStub,
      @NonNull ViewStub thirdLevelStub, @NonNull TextView tourTitle) {
    this.rootView = rootView;
    this.alnoTiaBtn = alnoTiaBtn;
    this.firstLevelStub = firstLevelStub;
    this.rootScroll = rootScroll;
    this.secondLevelStub = secondLevelStub;
    this.thirdLevelStub = thirdLevelStub;
    this.tourTitle = tourTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; addView below does so only when asked, and it needs a
    // non-null parent in that case.
    View root = inflater.inflate(R.layout.fragment_levels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so a break leaves the missing view's id available to the
    // error path.
    missingId: {
      id = R.id.alnoTiaBtn;
      AnimationFriendlyTextView alnoTiaBtn = ViewBindings.findChildViewById(rootView, id);
      if (alnoTiaBtn == null) {
        break missingId;
      }

      // bind must run before any stub is inflated. An inflated stub has left the tree, so its
      // lookup would return null and end in the exception.
      id = R.id.firstLevelStub;
      ViewStub firstLevelStub = ViewBindings.findChildViewById(rootView, id);
      if (firstLevelStub == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView throws ClassCastException here instead of the
      // missing-id message.
      NestedScrollView rootScroll = (NestedScrollView) rootView;

      id = R.id.secondLevelStub;
      ViewStub secondLevelStub = ViewBindings.findChildViewById(rootView, id);
      if (secondLevelStub == null) {
        break missingId;
      }

      id = R.id.thirdLevelStub;
      ViewStub thirdLevelStub = ViewBindings.findChildViewById(rootView, id);
      if (thirdLevelStub == null) {
        break missingId;
      }

      id = R.id.tourTitle;
      TextView tourTitle = ViewBindings.findChildViewById(rootView, id);
      if (tourTitle == null) {
        break missingId;
      }

      return new LevelsFragmentBinding((NestedScrollView) rootView, alnoTiaBtn, firstLevelStub,
          rootScroll, secondLevelStub, thirdLevelStub, tourTitle);
    }
    // Lookups run alnoTiaBtn, firstLevelStub, secondLevelStub, thirdLevelStub, tourTitle. If both
    // secondLevelStub and tourTitle are absent, only secondLevelStub is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
