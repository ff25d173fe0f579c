/*
 * Binds the fragment_training_type_detail layout to typed fields: four TintedDrawableRadioButton
 * views, a description and a title, a RecyclerView, an inner ConstraintLayout, a LinearLayout and
 * an ImageView. inflate builds the layout and delegates to bind, and bind can also be used on a
 * root already inflated from it. bind resolves the ten children in order and stops with a
 * NullPointerException naming the first absent ID. Otherwise it casts the root to ConstraintLayout
 * and hands everything to the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnevel.R;
import com.obnevel.app.presentation.widgets.TintedDrawableRadioButton;

public final class FragmentTrainingTypeDetailBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * This field is looked up by R.id.critItemsUKBtn. usaButton, infoButton, prioritiesButton and
     * detailsList likewise use IDs that differ from their field names (critItemsUSABtn, infoBtn,
     * prioritiesBtn, details), so search the layout by ID, not by field name.
     */
    public final TintedDrawableRadioButton ukButton;

    public final TintedDrawableRadioButton usaButton;

    public final TextView description;

    public final RecyclerView detailsList;

    /**
     * This is a child ConstraintLayout found by ID, distinct from rootLayout, which is the root
     * itself.
     */
    public final ConstraintLayout detailsTrainingRoot;

    public final TintedDrawableRadioButton infoButton;

    public final LinearLayout mainData;

    public final ImageView mainImage;

    public final TintedDrawableRadioButton prioritiesButton;

    public final TextView title;

    public final ConstraintLayout rootLayout;

    private FragmentTrainingTypeDetailBinding(ConstraintLayout rootView,
            TintedDrawableRadioButton ukButton,
            TintedDrawableRadioButton usaButton, TextView description,
            RecyclerView detailsList, ConstraintLayout detailsTrainingRoot,
            TintedDrawableRadioButton infoButton, LinearLayout mainData,
            ImageView mainImage, TintedDrawableRadioButton prioritiesButton,
            TextView title, ConstraintLayout rootLayout) {
        this.rootView = rootView;
        this.ukButton = ukButton;
        this.usaButton = usaButton;
        this.description = description;
        this.detailsList = detailsList;
        this.detailsTrainingRoot = detailsTrainingRoot;
        this.infoButton = infoButton;
        this.mainData = mainData;
        this.mainImage = mainImage;
        this.prioritiesButton = prioritiesButton;
        this.title = title;
        this.rootLayout = rootLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentTrainingTypeDetailBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // parent is given only so the root gets its layout params. Attachment is done below on
        // request, which requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_training_type_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTrainingTypeDetailBinding bind(View rootView) {
        // The ID of the current lookup is kept so a missing view can be reported by name.
        int id;
        // Each break skips the remaining lookups and reaches the throw with id set to the view
        // just missed, and a complete set returns from inside the block. If description is absent,
        // for example, the two radio buttons before it were found and id is R.id.description.
        missingId: {
            id = R.id.critItemsUKBtn;
            TintedDrawableRadioButton ukButton = ViewBindings.findChildViewById(rootView, R.id.critItemsUKBtn);
            if (ukButton == null) {
                break missingId;
            }

            id = R.id.critItemsUSABtn;
            TintedDrawableRadioButton usaButton = ViewBindings.findChildViewById(rootView, R.id.critItemsUSABtn);
            if (usaButton == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, R.id.description);
            if (description == null) {
                break missingId;
            }

            id = R.id.details;
            // The child lookup casts its result to the declared type on assignment. A view with
            // this ID that is not a RecyclerView therefore throws ClassCastException rather than
            // NullPointerException.
            RecyclerView detailsList = ViewBindings.findChildViewById(rootView, R.id.details);
            if (detailsList == null) {
                break missingId;
            }

            id = R.id.detailsTrainingRoot;
            ConstraintLayout detailsTrainingRoot = ViewBindings.findChildViewById(rootView, R.id.detailsTrainingRoot);
            if (detailsTrainingRoot == null) {
                break missingId;
            }

            id = R.id.infoBtn;
            TintedDrawableRadioButton infoButton = ViewBindings.findChildViewById(rootView, R.id.infoBtn);
            if (infoButton == null) {
                break missingId;
            }

            id = R.id.mainData;
            LinearLayout mainData = ViewBindings.findChildViewById(rootView, R.id.mainData);
            if (mainData == null) {
                break missingId;
            }

            id = R.id.mainImage;
            ImageView mainImage = ViewBindings.findChildViewById(rootView, R.id.mainImage);
            if (mainImage == null) {
                break missingId;
            }

            id = R.id.prioritiesBtn;
            TintedDrawableRadioButton prioritiesButton = ViewBindings.findChildViewById(rootView, R.id.prioritiesBtn);
            if (prioritiesButton == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
            if (title == null) {
                break missingId;
            }

            // The root is cast only after all ten lookups succeed, so a root that is not a
            // ConstraintLayout is reported by ClassCastException here. rootLayout and getRoot
            // share the same object.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            return new FragmentTrainingTypeDetailBinding((ConstraintLayout) rootView, ukButton,
                    usaButton, description, detailsList, detailsTrainingRoot, infoButton, mainData,
                    mainImage, prioritiesButton, title, rootLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
