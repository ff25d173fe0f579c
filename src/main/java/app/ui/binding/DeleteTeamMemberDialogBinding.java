/*
 * Holds typed references to the views of the dialog_delete_team_member layout: a title, cancel and
 * confirm text buttons and four guidelines inside a FrameLayout root. inflate creates the layout
 * and passes the new view to bind. bind searches for each child by id in a fixed order and either
 * builds the instance or throws, naming the first id it could not find.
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

import com.obnevel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DeleteTeamMemberDialogBinding implements ViewBinding {
  /**
   * This is the same view as rootContainer; getRoot exposes it as the ViewBinding root.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final FrameLayout rootContainer;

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
   * The constructor is private, so a caller can get an instance only through bind or inflate.
   */
  private DeleteTeamMemberDialogBinding(@NonNull FrameLayout root, @NonNull TextView cancelBtn,
      @NonNull TextView confirmBtn, @NonNull FrameLayout rootContainer,
      @NonNull Guideline bottomGuideline, @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline, @NonNull Guideline topGuideline, @NonNull TextView title) {
    this.root = root;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.rootContainer = rootContainer;
    this.bottomGuideline = bottomGuideline;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.topGuideline = topGuideline;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DeleteTeamMemberDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets it supply layout params without adding the
    // view. Adding happens below only on request, so attachToParent set to true with a null parent
    // is not supported.
    View root = inflater.inflate(R.layout.dialog_delete_team_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteTeamMemberDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cancelBtn;
      // A wrong view class under this id surfaces as a ClassCastException here, because the
      // generic return type is inferred from the declared variable.
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      // This cast needs no lookup, so it records no id. A top view that is not a FrameLayout
      // throws ClassCastException once the two buttons have been found.
      FrameLayout rootContainer = (FrameLayout) rootView;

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

      return new DeleteTeamMemberDialogBinding((FrameLayout) rootView, cancelBtn, confirmBtn,
          rootContainer, bottomGuideline, endGuideline, startGuideline, topGuideline, title);
    }
    // If several views are missing, the name reported is the one checked first. For example, with
    // both confirmBtn and gTop absent, the message names confirmBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
