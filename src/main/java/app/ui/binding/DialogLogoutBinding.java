/*
 * Binds the dialog_logout layout's cancel and confirm text views, title and four guidelines to
 * final fields so callers avoid repeated lookups. The entry point is either inflate, which builds
 * the view tree and delegates to bind, or bind itself on a root already inflated from that layout.
 * bind resolves each child in order and either throws on the first absent ID or passes all
 * references to the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnevel.R;

public final class DialogLogoutBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView cancelBtn;

    public final TextView confirmBtn;

    public final FrameLayout rootLayout;

    public final Guideline guidelineBottom;

    public final Guideline guidelineEnd;

    public final Guideline guidelineStart;

    public final Guideline guidelineTop;

    public final TextView title;

    private DialogLogoutBinding(FrameLayout rootView, TextView cancelBtn,
            TextView confirmBtn, FrameLayout rootLayout,
            Guideline guidelineBottom, Guideline guidelineEnd,
            Guideline guidelineStart, Guideline guidelineTop,
            TextView title) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.confirmBtn = confirmBtn;
        this.rootLayout = rootLayout;
        this.guidelineBottom = guidelineBottom;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.guidelineTop = guidelineTop;
        this.title = title;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DialogLogoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params and never attaches. The root is added
        // below when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_logout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogLogoutBinding bind(View rootView) {
        // The ID of the current lookup is kept so a missing view can be reported by name.
        int id;
        // Every failed lookup breaks out with id still set to that lookup, skipping later ones,
        // and only the final return leaves the block normally. If every view but title is present,
        // for instance, id is R.id.title when the throw runs.
        missingId: {
            id = R.id.cancelBtn;
            // findChildViewById searches the descendants of rootView, and its result is cast to
            // TextView on assignment, so a match of another class throws ClassCastException.
            TextView cancelBtn = ViewBindings.findChildViewById(rootView, R.id.cancelBtn);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.confirmBtn;
            TextView confirmBtn = ViewBindings.findChildViewById(rootView, R.id.confirmBtn);
            if (confirmBtn == null) {
                break missingId;
            }

            // rootLayout is the root itself, cast rather than searched, so it is the same object
            // getRoot returns.
            FrameLayout rootLayout = (FrameLayout) rootView;

            id = R.id.gBottom;
            Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, R.id.gBottom);
            if (guidelineBottom == null) {
                break missingId;
            }

            id = R.id.gEnd;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, R.id.gEnd);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.gStart;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, R.id.gStart);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.gTop;
            Guideline guidelineTop = ViewBindings.findChildViewById(rootView, R.id.gTop);
            if (guidelineTop == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
            if (title == null) {
                break missingId;
            }

            return new DialogLogoutBinding((FrameLayout) rootView, cancelBtn, confirmBtn, rootLayout,
                    guidelineBottom, guidelineEnd, guidelineStart, guidelineTop, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
