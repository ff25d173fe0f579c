/*
 * Holds typed references to two switches, a text field and its container in the activity_test
 * layout, whose root is a LinearLayout. inflate builds the tree and hands it to bind. bind looks
 * up each child by id and fails with the name of the first missing one. Otherwise it returns a
 * binding whose final fields stay fixed for its lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnevel.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch contSwitch;

  @NonNull
  public final TextInputEditText text;

  @NonNull
  public final TextInputLayout textContainer;

  @NonNull
  public final Switch textSwitch;

  /**
   * Private, so bind is the only way to create a binding, and each argument has already passed its
   * null check there.
   */
  private ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull Switch contSwitch,
      @NonNull TextInputEditText text, @NonNull TextInputLayout textContainer,
      @NonNull Switch textSwitch) {
    this.rootView = rootView;
    this.contSwitch = contSwitch;
    this.text = text;
    this.textContainer = textContainer;
    this.textSwitch = textSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout parameters; attaching is done by hand below,
    // which fails with a NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Lookups run in the order contSwitch, text, textContainer, textSwitch. If two are missing,
    // the message names the earlier one, and views after the first gap are not searched.
    missingId: {
      id = R.id.contSwitch;
      Switch contSwitch = ViewBindings.findChildViewById(rootView, id);
      if (contSwitch == null) {
        break missingId;
      }

      id = R.id.text;
      TextInputEditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textContainer;
      TextInputLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.textSwitch;
      Switch textSwitch = ViewBindings.findChildViewById(rootView, id);
      if (textSwitch == null) {
        break missingId;
      }

      // The root cast assumes the layout root is a LinearLayout; it runs only after all four
      // children were found, so a missing view is reported before a wrong root type.
      return new ActivityTestBinding((LinearLayout) rootView, contSwitch, text, textContainer,
          textSwitch);
    }
    // Reached only through a break, so id holds the view that was not found, and the message
    // carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
