/*
 * Binds the fragment_tours layout: a NestedScrollView holding a title and a RecyclerView for
 * available tours, and another such pair for upcoming tours. inflate builds the layout and hands
 * it to bind. bind requires all four children and returns them with the root, or throws on the
 * first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnevel.R;

public final class ToursBinding implements ViewBinding {
  private final NestedScrollView root;

  public final RecyclerView availableToursRecycler;

  public final TextView availableToursTitle;

  /**
   * Same object as the root returned by getRoot.
   */
  public final NestedScrollView rootScroll;

  public final RecyclerView upcomingToursRecycler;

  public final TextView upcomingToursTitle;

  private ToursBinding(final NestedScrollView root,
      final RecyclerView availableToursRecycler,
      final TextView availableToursTitle, final NestedScrollView rootScroll,
      final RecyclerView upcomingToursRecycler,
      final TextView upcomingToursTitle) {
    this.root = root;
    this.availableToursRecycler = availableToursRecycler;
    this.availableToursTitle = availableToursTitle;
    this.rootScroll = rootScroll;
    this.upcomingToursRecycler = upcomingToursRecycler;
    this.upcomingToursTitle = upcomingToursTitle;
  }

  @Override
  public NestedScrollView getRoot() {
    return root;
  }

  public static ToursBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflated without attaching, so the result is the layout's own root. parent, when given,
    // still supplies layout params.
    final View root = inflater.inflate(R.layout.fragment_tours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ToursBinding bind(final View rootView) {
    int id;
    missingId: {
      id = R.id.availableToursRecycler;
      final RecyclerView availableToursRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (availableToursRecycler == null) {
        break missingId;
      }

      id = R.id.availableToursTitle;
      final TextView availableToursTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (availableToursTitle == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by ID search, which only covers the root's
      // children. A root of another type throws ClassCastException before the remaining lookups
      // run.
      final NestedScrollView rootScroll = (NestedScrollView) rootView;

      id = R.id.upcomingToursRecycler;
      final RecyclerView upcomingToursRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (upcomingToursRecycler == null) {
        break missingId;
      }

      id = R.id.upcomingToursTitle;
      final TextView upcomingToursTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (upcomingToursTitle == null) {
        break missingId;
      }

      return new ToursBinding((NestedScrollView) rootView, availableToursRecycler,
          availableToursTitle, rootScroll, upcomingToursRecycler, upcomingToursTitle);
    }
    // Only reached through a break, with id set to the lookup that returned null. For example, a
    // layout without upcomingToursTitle yields a message ending in that ID's resource name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
