/*
 * Wraps the item_email layout, a ConstraintLayout holding a close button and an email text. bind
 * finds the two children by id and reuses the root as container. If either child is missing, it
 * throws with that child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnevel.R;
import com.obnevel.app.presentation.widgets.AnimationFriendlyImageButton;

public final class EmailItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AnimationFriendlyImageButton emailCloseButton;

  /**
   * Same object as rootView; bind takes it from the root rather than by id lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView emailText;

  private EmailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnimationFriendlyImageButton emailCloseButton, @NonNull ConstraintLayout container,
      @NonNull TextView emailText) {
    this.rootView = rootView;
    this.emailCloseButton = emailCloseButton;
    this.container = container;
    this.emailText = emailText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds the root to parent only when asked, so bind receives the same
    // root in both cases.
    View root = inflater.inflate(R.layout.item_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so that a missing one can be named in the error.
    int id;
    // If emailCloseBtn is missing, the block exits before the root cast. If only emailText is
    // missing, id equals R.id.emailText at the throw.
    missingId: {
      id = R.id.emailCloseBtn;
      AnimationFriendlyImageButton emailCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (emailCloseButton == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.emailText;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      return new EmailItemBinding((ConstraintLayout) rootView, emailCloseButton, container,
          emailText);
    }
    // Converts the failing id to its resource name so the exception message identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
