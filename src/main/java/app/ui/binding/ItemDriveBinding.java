/*
 * Binds the item_drive layout to typed fields: delete and download ImageButtons, a
 * CircularProgressView, two FrameLayouts, two ImageViews, six text views, a plain background View
 * and a ConstraintLayout Group. inflate builds the layout and delegates to bind, and bind also
 * works on a root already inflated from it. bind resolves fifteen children in order and throws on
 * the first absent ID. Otherwise it casts the root to FrameLayout and stores everything in final
 * fields through the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnevel.R;
import com.obnevel.app.presentation.widgets.CircularProgressView;

public final class ItemDriveBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * This field is typed as a FrameLayout, while the dialog bindings type the same R.id.cancelBtn
     * as a TextView. IDs are shared across layouts, and each binding casts to the class used in
     * its own layout.
     */
    public final FrameLayout cancelBtn;

    public final ImageButton deleteBtn;

    public final ImageButton downloadBtn;

    public final CircularProgressView downloadProgress;

    public final FrameLayout driveClickableContainer;

    /**
     * This field is typed only as View, so callers get no widget-specific methods on it. The
     * lookup still fails if the ID is absent.
     */
    public final View driveDescBackground;

    public final TextView driveDescSubtitle;

    public final TextView driveDescTitle;

    public final ImageView driveImage;

    public final ImageView imagePlaceholder;

    public final TextView lockedLabel;

    /**
     * This is a ConstraintLayout Group, so changing its visibility changes the views it references
     * rather than a view of its own.
     */
    public final Group realScoreGroup;

    public final TextView score;

    public final TextView scoreLabel;

    public final TextView scorePlaceholder;

    private ItemDriveBinding(FrameLayout rootView, FrameLayout cancelBtn,
            ImageButton deleteBtn, ImageButton downloadBtn,
            CircularProgressView downloadProgress,
            FrameLayout driveClickableContainer, View driveDescBackground,
            TextView driveDescSubtitle, TextView driveDescTitle,
            ImageView driveImage, ImageView imagePlaceholder,
            TextView lockedLabel, Group realScoreGroup, TextView score,
            TextView scoreLabel, TextView scorePlaceholder) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.deleteBtn = deleteBtn;
        this.downloadBtn = downloadBtn;
        this.downloadProgress = downloadProgress;
        this.driveClickableContainer = driveClickableContainer;
        this.driveDescBackground = driveDescBackground;
        this.driveDescSubtitle = driveDescSubtitle;
        this.driveDescTitle = driveDescTitle;
        this.driveImage = driveImage;
        this.imagePlaceholder = imagePlaceholder;
        this.lockedLabel = lockedLabel;
        this.realScoreGroup = realScoreGroup;
        this.score = score;
        this.scoreLabel = scoreLabel;
        this.scorePlaceholder = scorePlaceholder;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemDriveBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the root layout params from parent without adding
        // it. The optional addView below needs a non-null parent.
        View root = inflater.inflate(R.layout.item_drive, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDriveBinding bind(View rootView) {
        // The ID of the current lookup is kept so a missing view can be reported by name.
        int id;
        // Every break skips the remaining lookups and reaches the throw with id set to the view
        // that was missing, and a full set returns inside the block. If only driveImage is absent,
        // the eight lookups before it succeed and id is R.id.driveImage.
        missingId: {
            id = R.id.cancelBtn;
            FrameLayout cancelBtn = ViewBindings.findChildViewById(rootView, R.id.cancelBtn);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.deleteBtn;
            ImageButton deleteBtn = ViewBindings.findChildViewById(rootView, R.id.deleteBtn);
            if (deleteBtn == null) {
                break missingId;
            }

            id = R.id.downloadBtn;
            ImageButton downloadBtn = ViewBindings.findChildViewById(rootView, R.id.downloadBtn);
            if (downloadBtn == null) {
                break missingId;
            }

            id = R.id.downloadProgress;
            CircularProgressView downloadProgress = ViewBindings.findChildViewById(rootView, R.id.downloadProgress);
            if (downloadProgress == null) {
                break missingId;
            }

            id = R.id.driveClickableContainer;
            FrameLayout driveClickableContainer = ViewBindings.findChildViewById(rootView, R.id.driveClickableContainer);
            if (driveClickableContainer == null) {
                break missingId;
            }

            id = R.id.driveDescBackground;
            View driveDescBackground = ViewBindings.findChildViewById(rootView, R.id.driveDescBackground);
            if (driveDescBackground == null) {
                break missingId;
            }

            id = R.id.driveDescSubtitle;
            TextView driveDescSubtitle = ViewBindings.findChildViewById(rootView, R.id.driveDescSubtitle);
            if (driveDescSubtitle == null) {
                break missingId;
            }

            id = R.id.driveDescTitle;
            TextView driveDescTitle = ViewBindings.findChildViewById(rootView, R.id.driveDescTitle);
            if (driveDescTitle == null) {
                break missingId;
            }

            id = R.id.driveImage;
            ImageView driveImage = ViewBindings.findChildViewById(rootView, R.id.driveImage);
            if (driveImage == null) {
                break missingId;
            }

            id = R.id.imagePlaceholder;
            ImageView imagePlaceholder = ViewBindings.findChildViewById(rootView, R.id.imagePlaceholder);
            if (imagePlaceholder == null) {
                break missingId;
            }

            id = R.id.lockedLabel;
            TextView lockedLabel = ViewBindings.findChildViewById(rootView, R.id.lockedLabel);
            if (lockedLabel == null) {
                break missingId;
            }

            id = R.id.realScoreGroup;
            Group realScoreGroup = ViewBindings.findChildViewById(rootView, R.id.realScoreGroup);
            if (realScoreGroup == null) {
                break missingId;
            }

            id = R.id.score;
            TextView score = ViewBindings.findChildViewById(rootView, R.id.score);
            if (score == null) {
                break missingId;
            }

            id = R.id.scoreLabel;
            TextView scoreLabel = ViewBindings.findChildViewById(rootView, R.id.scoreLabel);
            if (scoreLabel == null) {
                break missingId;
            }

            id = R.id.scorePlaceholder;
            TextView scorePlaceholder = ViewBindings.findChildViewById(rootView, R.id.scorePlaceholder);
            if (scorePlaceholder == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only here, after all fifteen lookups, so a root of
            // another class throws ClassCastException instead of reaching the constructor. Unlike
            // the other bindings, this one has no separate rootLayout field.
            return new ItemDriveBinding((FrameLayout) rootView, cancelBtn, deleteBtn, downloadBtn,
                    downloadProgress, driveClickableContainer, driveDescBackground,
                    driveDescSubtitle, driveDescTitle, driveImage, imagePlaceholder, lockedLabel,
                    realScoreGroup, score, scoreLabel, scorePlaceholder);
        }
        // getResourceName turns the int into its package:type/entry name, so the message ends in
        // id/driveImage for the example above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
