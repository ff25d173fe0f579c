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

/**
 * Holds typed references to the views of the fragment_view_team layout. bind never builds an
 * instance with a null field.
 */
public final class FragmentViewTeamBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView cancelBtn;

    /**
     * A Group is looked up like any other child, so it must be present in the layout even though
     * it is not drawn content itself.
     */
    public final Group contentGroup;

    public final TextView editBtn;

    public final ImageButton inviteBtn;

    public final TintedDrawableRadioButton profileBtn;

    public final ProgressBar progressSpinner;

    public final TextView saveBtn;

    public final TintedDrawableRadioButton scoreBtn;

    public final TintedDrawableRadioButton teamBtn;

    /**
     * This must be a FadeableRecyclerView or a subclass. A plain RecyclerView with this ID fails
     * with ClassCastException at the lookup, not with the missing-view exception.
     */
    public final FadeableRecyclerView teamMembers;

    public final TextView teamMembersNumber;

    public final TextInputEditText teamTitle;

    public final TextInputLayout teamTitleContainer;

    /**
     * This is the same object as rootView, obtained by casting the root instead of a child lookup.
     */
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
        // The view is inflated unattached and added afterwards, so the returned view is the layout
        // itself while parent still supplies layout params. Parent must not be null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_view_team, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Thirteen child lookups run in field order. The first one that finds nothing ends the search,
     * so only that ID appears in the exception even if several are missing.
     */
    public static FragmentViewTeamBinding bind(View rootView) {
        // The ID of the current lookup is kept so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.ViewIds.cancelBtn;
            TextView cancelBtn = ViewBindings.findChildViewById(rootView, R.ViewIds.cancelBtn);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.ViewIds.contentGroup;
            Group contentGroup = ViewBindings.findChildViewById(rootView, R.ViewIds.contentGroup);
            if (contentGroup == null) {
                break missingId;
            }

            id = R.ViewIds.editBtn;
            TextView editBtn = ViewBindings.findChildViewById(rootView, R.ViewIds.editBtn);
            if (editBtn == null) {
                break missingId;
            }

            id = R.ViewIds.inviteBtn;
            ImageButton inviteBtn = ViewBindings.findChildViewById(rootView, R.ViewIds.inviteBtn);
            if (inviteBtn == null) {
                break missingId;
            }

            id = R.ViewIds.profileBtn;
            TintedDrawableRadioButton profileBtn = ViewBindings.findChildViewById(rootView, R.ViewIds.profileBtn);
            if (profileBtn == null) {
                break missingId;
            }

            id = R.ViewIds.progressSpinner;
            ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, R.ViewIds.progressSpinner);
            if (progressSpinner == null) {
                break missingId;
            }

            id = R.ViewIds.saveBtn;
            TextView saveBtn = ViewBindings.findChildViewById(rootView, R.ViewIds.saveBtn);
            if (saveBtn == null) {
                break missingId;
            }

            id = R.ViewIds.scoreBtn;
            TintedDrawableRadioButton scoreBtn = ViewBindings.findChildViewById(rootView, R.ViewIds.scoreBtn);
            if (scoreBtn == null) {
                break missingId;
            }

            id = R.ViewIds.teamBtn;
            TintedDrawableRadioButton teamBtn = ViewBindings.findChildViewById(rootView, R.ViewIds.teamBtn);
            if (teamBtn == null) {
                break missingId;
            }

            id = R.ViewIds.teamMembers;
            FadeableRecyclerView teamMembers = ViewBindings.findChildViewById(rootView, R.ViewIds.teamMembers);
            if (teamMembers == null) {
                break missingId;
            }

            id = R.ViewIds.teamMembersNumber;
            TextView teamMembersNumber = ViewBindings.findChildViewById(rootView, R.ViewIds.teamMembersNumber);
            if (teamMembersNumber == null) {
                break missingId;
            }

            id = R.ViewIds.teamTitle;
            TextInputEditText teamTitle = ViewBindings.findChildViewById(rootView, R.ViewIds.teamTitle);
            if (teamTitle == null) {
                break missingId;
            }

            id = R.ViewIds.teamTitleContainer;
            TextInputLayout teamTitleContainer = ViewBindings.findChildViewById(rootView, R.ViewIds.teamTitleContainer);
            if (teamTitleContainer == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this throws ClassCastException after all
            // child lookups have succeeded.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            return new FragmentViewTeamBinding((ConstraintLayout) rootView, cancelBtn,
                    contentGroup, editBtn, inviteBtn, profileBtn, progressSpinner, saveBtn,
                    scoreBtn, teamBtn, teamMembers, teamMembersNumber, teamTitle, teamTitleContainer,
                    rootLayout);
        }
        // id always holds the ID of the failed lookup, because each assignment precedes its
        // lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
