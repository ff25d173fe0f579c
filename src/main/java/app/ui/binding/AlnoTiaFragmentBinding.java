/*
 * Holds typed references to the views of the fragment_about_tour layout, whose root is a
 * NestedScrollView. inflate builds the layout and hands the root to bind. bind looks up each
 * required child by id, then either returns a filled binding or throws naming the first absent
 * view. Callers read the final public fields and getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnevel.R;

public final class AlnoTiaFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Same object as rootView: bind casts the root rather than searching for a child, so the layout
   * needs no separate id for it.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView info;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final Group photoGroup;

  @NonNull
  public final ImageView resizeHint;

  @NonNull
  public final TextView tourSubtitle;

  @NonNull
  public final TextView tourTitle;

  private AlnoTiaFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView scrollView, @NonNull TextView info, @NonNull ImageView photo,
      @NonNull Group photoGroup, @NonNull ImageView resizeHint, @NonNull TextView tourSubtitle,
      @NonNull TextView tourTitle) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.info = info;
    this.photo = photo;
    this.photoGroup = photoGroup;
    this.resizeHint = resizeHint;
    this.tourSubtitle = tourSubtitle;
    this.tourTitle = tourTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlnoTiaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. When attachToParent
    // is true, addView below attaches the root, and bind then works on the same root either way.
    View root = inflater.inflate(R.layout.fragment_about_tour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlnoTiaFragmentBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so that a missing one can be named in the error.
    int id;
    // A failed lookup breaks out of this block to the throw below and skips the constructor. For
    // example, if info is found but photo is not, id still equals R.id.photo, so the message names
    // photo and photoGroup onward go unchecked.
    missingId: {
      // Cast instead of a lookup, so a layout whose root is not a NestedScrollView fails here with
      // ClassCastException before any child is checked.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.photoGroup;
      Group photoGroup = ViewBindings.findChildViewById(rootView, id);
      if (photoGroup == null) {
        break missingId;
      }

      id = R.id.resizeHint;
      ImageView resizeHint = ViewBindings.findChildViewById(rootView, id);
      if (resizeHint == null) {
        break missingId;
      }

      id = R.id.tourSubtitle;
      TextView tourSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tourSubtitle == null) {
        break missingId;
      }

      id = R.id.tourTitle;
      TextView tourTitle = ViewBindings.findChildViewById(rootView, id);
      if (tourTitle == null) {
        break missingId;
      }

      return new AlnoTiaFragmentBinding((NestedScrollView) rootView, scrollView, info, photo,
          photoGroup, resizeHint, tourSubtitle, tourTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
