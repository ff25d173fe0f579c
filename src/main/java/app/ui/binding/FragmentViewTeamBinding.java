/*
 * Gives typed access to the fragment_view_team layout: cancel, edit and save text views, an invite
 * ImageButton, three TintedDrawableRadioButton views, a progress spinner, a FadeableRecyclerView
 * with a count label, a title field with its TextInputLayout, and a ConstraintLayout Group.
 * inflate builds the tree and hands its root to bind, and bind may also be called on a root
 * already inflated from this layout. bind resolves thirteen children in a fixed order and throws
 * on the first absent ID. Otherwise it casts the root and passes it with the thirteen children to
 * the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnevel.R;
import com.obnevel.app.presentation.widgets.FadeableRecyclerView;
import com.obnevel.app.presentation.widgets.TintedDrawableRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentViewTeamBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView cancelBtn;

    /**
     * A ConstraintLayout Group holds no content of its own. It is a helper whose visibility and
     * elevation are applied to the views it references.
     */
    public final Group contentGroup;

    public final TextView editBtn;

    public final ImageButton inviteBtn;

    public final TintedDrawableRadioButton profileBtn;

    public final ProgressBar progressSpinner;

    public final TextView saveBtn;

    public final TintedDrawableRadioButton scoreBtn;

    public final TintedDrawableRadioButton teamBtn;

    public final FadeableRecyclerView teamMembers;

    public final TextView teamMembersNumber;

    /**
     * The edit text and its TextInputLayout are looked up separately, so each needs its own ID in
     * the layout.
     */
    public final TextInputEditText teamTitle;

    public final TextInputLayout teamTitleContainer;

    public final ConstraintLayout rootLayout;

    private FragmentViewTeamBinding(ConstraintLayout rootView,
            TextView cancelBtn, Group contentGroup, TextView editBtn,
            ImageButton inviteBtn, TintedDrawableRadioButton profileBtn,
            ProgressBar progressSpinner, TextView saveBtn,
            TintedDrawableRadioButton scoreBtn, TintedDrawableRadioButton teamBtn,
            FadeableRecyclerView teamMembers, TextView teamMembersNumber,
            TextInputEditText teamTitle, TextInputLayout teamTitleContainer,
            ConstraintLayout rootLayout) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.contentGroup = contentGroup;
        this.editBtn = editBtn;
        this.inviteBtn = inviteBtn;
        this.profileBtn = profileBtn;
        this.progressSpinner = progressSpinner;
        this.saveBtn = saveBtn;
        this.scoreBtn = scoreBtn;
        this.teamBtn = teamBtn;
        this.teamMembers = teamMembers;
        this.teamMembersNumber = teamMembersNumber;
        this.teamTitle = teamTitle;
        this.teamTitleContainer = teamTitleContainer;
        this.rootLayout = rootLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentViewTeamBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater receives parent only to build layout params and never attaches. The root
        // joins parent below when attachToParent is true, so parent cannot be null then.
        View root = inflater.inflate(R.layout.fragment_view_team, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentViewTeamBinding bind(View rootView) {
        // The ID of the current lookup is kept so a missing view can be reported by name.
        int id;
        // Each failed lookup breaks to the throw with id naming that view and skips the rest, and
        // only a complete set reaches the return inside the block. If editBtn is missing, for
        // example, cancelBtn and contentGroup were found and id is R.id.editBtn.
        missingId: {
            id = R.id.cancelBtn;
            TextView cancelBtn = ViewBindings.findChildViewById(rootView, R.id.cancelBtn);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.contentGroup;
            // Group is a View subclass, so the same child search finds it. A view with this ID of
            // another class throws ClassCastException on assignment.
            Group contentGroup = ViewBindings.findChildViewById(rootView, R.id.contentGroup);
            if (contentGroup == null) {
                break missingId;
            }

            id = R.id.editBtn;
            TextView editBtn = ViewBindings.findChildViewById(rootView, R.id.editBtn);
            if (editBtn == null) {
                break missingId;
            }

            id = R.id.inviteBtn;
            ImageButton inviteBtn = ViewBindings.findChildViewById(rootView, R.id.inviteBtn);
            if (inviteBtn == null) {
                break missingId;
            }

            id = R.id.profileBtn;
            TintedDrawableRadioButton profileBtn = ViewBindings.findChildViewById(rootView, R.id.profileBtn);
            if (profileBtn == null) {
                break missingId;
            }

            id = R.id.progressSpinner;
            ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, R.id.progressSpinner);
            if (progressSpinner == null) {
                break missingId;
            }

            id = R.id.saveBtn;
            TextView saveBtn = ViewBindings.findChildViewById(rootView, R.id.saveBtn);
            if (saveBtn == null) {
                break missingId;
            }

            id = R.id.scoreBtn;
            TintedDrawableRadioButton scoreBtn = ViewBindings.findChildViewById(rootView, R.id.scoreBtn);
            if (scoreBtn == null) {
                break missingId;
            }

            id = R.id.teamBtn;
            TintedDrawableRadioButton teamBtn = ViewBindings.findChildViewById(rootView, R.id.teamBtn);
            if (teamBtn == null) {
                break missingId;
            }

            id = R.id.teamMembers;
            FadeableRecyclerView teamMembers = ViewBindings.findChildViewById(rootView, R.id.teamMembers);
            if (teamMembers == null) {
                break missingId;
            }

            id = R.id.teamMembersNumber;
            TextView teamMembersNumber = ViewBindings.findChildViewById(rootView, R.id.teamMembersNumber);
            if (teamMembersNumber == null) {
                break missingId;
            }

            id = R.id.teamTitle;
            TextInputEditText teamTitle = ViewBindings.findChildViewById(rootView, R.id.teamTitle);
            if (teamTitle == null) {
                break missingId;
            }

            id = R.id.teamTitleContainer;
            TextInputLayout teamTitleContainer = ViewBindings.findChildViewById(rootView, R.id.teamTitleContainer);
            if (teamTitleContainer == null) {
                break missingId;
            }

            // The root is cast after all thirteen lookups, so rootLayout is the root itself. A
            // root that is not a ConstraintLayout fails here with ClassCastException.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            return new FragmentViewTeamBinding((ConstraintLayout) rootView, cancelBtn,
                    contentGroup, editBtn, inviteBtn, profileBtn, progressSpinner, saveBtn,
                    scoreBtn, teamBtn, teamMembers, teamMembersNumber, teamTitle, teamTitleContainer,
                    rootLayout);
        }
        // getResourceName turns the int ID into its package:type/entry name, so the message shows
        // the ID as declared.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
