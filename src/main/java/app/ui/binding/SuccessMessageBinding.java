/*
 * Wraps the fragment_success_message layout: a top image, title, subtitle and next button under a
 * FrameLayout root that also serves as container. inflate builds the tree and calls bind, which
 * checks the four children in order and throws NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obnevel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SuccessMessageBinding implements ViewBinding {
  /**
   * Same instance as container, returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView topImageView;

  private SuccessMessageBinding(@NonNull FrameLayout rootView, @NonNull TextView nextButton,
      @NonNull TextView subtitleView, @NonNull FrameLayout container, @NonNull TextView titleView,
      @NonNull ImageView topImageView) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.subtitleView = subtitleView;
    this.container = container;
    this.titleView = titleView;
    this.topImageView = topImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so the root gets parent's layout params, then adds it only when
   * attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static SuccessMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_success_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuccessMessageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.nextBtn;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // A missing subtitle breaks here with id equal to R.id.subtitle after nextBtn was found;
      // title and topImage are then never looked up.
      id = R.id.subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // Cast rather than searched, and reached only after nextBtn and subtitle were found.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.topImage;
      ImageView topImageView = ViewBindings.findChildViewById(rootView, id);
      if (topImageView == null) {
        break missingId;
      }

      return new SuccessMessageBinding((FrameLayout) rootView, nextButton, subtitleView, container,
          titleView, topImageView);
    }
    // The last id assigned is always the missing one, and its resource name becomes part of the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
