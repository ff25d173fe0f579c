/*
 * Binds the item_team_member layout, whose root is a ConstraintLayout, to fourteen descendants: a
 * delete button, six guidelines, an inner ConstraintLayout, a make-owner button, a name, an owner
 * container, an owner label, a photo and a FrameLayout found under the teamMemberRoot id. bind
 * looks them up in a fixed order and throws a NullPointerException naming the first one missing.
 * Otherwise it wraps them with the root in one object. inflate builds the tree, attaches it only
 * when asked, and hands it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnevel.R;
import com.obnevel.app.presentation.widgets.AnimationFriendlyTextView;

public final class ItemTeamMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline nameEndGuideline;

  @NonNull
  public final Guideline nameStartGuideline;

  @NonNull
  public final Guideline photoEndGuideline;

  @NonNull
  public final Guideline photoStartGuideline;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final ConstraintLayout innerConstraintRoot;

  /**
   * Typed with the app's AnimationFriendlyTextView rather than a button class, so the lookup
   * result is cast to that type when assigned.
   */
  @NonNull
  public final AnimationFriendlyTextView makeOwnerButton;

  @NonNull
  public final TextView name;

  @NonNull
  public final FrameLayout ownerContainer;

  @NonNull
  public final TextView ownerLabel;

  @NonNull
  public final ImageView photo;

  /**
   * This FrameLayout is a descendant found by id. getRoot returns the ConstraintLayout root, a
   * different view, since the two types differ.
   */
  @NonNull
  public final FrameLayout teamMemberRoot;

  /**
   * Takes the root plus the fourteen views, in the same order bind finds them.
   */
  private ItemTeamMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton deleteButton, @NonNull Guideline bottomGuideline,
      @NonNull Guideline nameEndGuideline, @NonNull Guideline nameStartGuideline,
      @NonNull Guideline photoEndGuideline, @NonNull Guideline photoStartGuideline,
      @NonNull Guideline topGuideline, @NonNull ConstraintLayout innerConstraintRoot,
      @NonNull AnimationFriendlyTextView makeOwnerButton, @NonNull TextView name,
      @NonNull FrameLayout ownerContainer, @NonNull TextView ownerLabel, @NonNull ImageView photo,
      @NonNull FrameLayout teamMemberRoot) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.bottomGuideline = bottomGuideline;
    this.nameEndGuideline = nameEndGuideline;
    this.nameStartGuideline = nameStartGuideline;
    this.photoEndGuideline = photoEndGuideline;
    this.photoStartGuideline = photoStartGuideline;
    this.topGuideline = topGuideline;
    this.innerConstraintRoot = innerConstraintRoot;
    this.makeOwnerButton = makeOwnerButton;
    this.name = name;
    this.ownerContainer = ownerContainer;
    this.ownerLabel = ownerLabel;
    this.photo = photo;
    this.teamMemberRoot = teamMemberRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeamMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; false leaves attaching to the check below.
    View root = inflater.inflate(R.layout.item_team_member, parent, false);
    // attachToParent true with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeamMemberBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Every lookup assigns id first, so the single throw after the block always reports the first
    // view found missing in this order.
    missingId: {
      id = R.id.deleteBtn;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // The six guidelines are checked bottom, name end, name start, photo end, photo start, top;
      // if several are missing, the earliest in that order is named.
      id = R.id.gBottom;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.gNameEnd;
      Guideline nameEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (nameEndGuideline == null) {
        break missingId;
      }

      id = R.id.gNameStart;
      Guideline nameStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (nameStartGuideline == null) {
        break missingId;
      }

      id = R.id.gPhotoEnd;
      Guideline photoEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (photoEndGuideline == null) {
        break missingId;
      }

      id = R.id.gPhotoStart;
      Guideline photoStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (photoStartGuideline == null) {
        break missingId;
      }

      id = R.id.gTop;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // innerConstraintRoot is a ConstraintLayout found below the root and kept as its own field,
      // separate from the root returned by getRoot.
      id = R.id.innerConstraintRoot;
      ConstraintLayout innerConstraintRoot = ViewBindings.findChildViewById(rootView, id);
      if (innerConstraintRoot == null) {
        break missingId;
      }

      id = R.id.makeOwnerBtn;
      AnimationFriendlyTextView makeOwnerButton = ViewBindings.findChildViewById(rootView, id);
      if (makeOwnerButton == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.ownerContainer;
      FrameLayout ownerContainer = ViewBindings.findChildViewById(rootView, id);
      if (ownerContainer == null) {
        break missingId;
      }

      id = R.id.ownerLabel;
      TextView ownerLabel = ViewBindings.findChildViewById(rootView, id);
      if (ownerLabel == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      // teamMemberRoot is the last lookup, so it is reported missing only when every other
      // required view was found.
      id = R.id.teamMemberRoot;
      FrameLayout teamMemberRoot = ViewBindings.findChildViewById(rootView, id);
      if (teamMemberRoot == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all fourteen children were found.
      return new ItemTeamMemberBinding((ConstraintLayout) rootView, deleteButton, bottomGuideline,
          nameEndGuideline, nameStartGuideline, photoEndGuideline, photoStartGuideline,
          topGuideline, innerConstraintRoot, makeOwnerButton, name, ownerContainer, ownerLabel,
          photo, teamMemberRoot);
    }
    // Gives the missing view's resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
