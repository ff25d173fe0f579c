/*
 * Shows a TeamMemberViewData as a team member tile: a circular photo loaded with Glide, the name
 * on two lines, and owner and delete controls. Two ConstraintSets are built once from the inflated
 * layout, and applyOwnerLayout swaps between them according to ownerLabelState. Taps on the delete
 * button, the make-owner button and the tile hand the member to the three callbacks given to the
 * constructor.
 */
package app.presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.obnevel.R
import app.model2.TeamMember
import app.ui.BindingViewHolder
import app.ui.binding.ItemTeamMemberBinding
import app.viewdata.TeamMemberViewData

class TeamMemberViewHolder(
    parent: ViewGroup,
    private val onMemberClick: (TeamMember) -> Unit,
    private val onDeleteClick: (TeamMember) -> Unit,
    private val onMakeOwnerClick: (TeamMember) -> Unit
) : BindingViewHolder<TeamMemberViewData, ItemTeamMemberBinding>(
        ItemTeamMemberBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
        )
) {

    private var ownerShown = false

    /**
     * This is the layout without the owner area. The photo is pinned to the parent top, and the
     * owner container is pinned to the parent bottom and hidden. Both sets clone the layout as
     * first inflated, before any bind changes it.
     */
    private val defaultConstraints: ConstraintSet = ConstraintSet().apply {
        clone(getBinding().innerConstraintRoot)
        connect(R.id.photo, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        connect(R.id.ownerContainer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constrainHeight(R.id.photo, 0)
        setVisibility(R.id.ownerContainer, View.GONE)
    }

    /**
     * This is the layout with the owner area. The photo is constrained to gTop, and the visible
     * owner container to gBottom. A height of 0 lets the photo stretch between its constraints.
     */
    private val ownerConstraints: ConstraintSet = ConstraintSet().apply {
        clone(getBinding().innerConstraintRoot)
        connect(R.id.photo, ConstraintSet.TOP, R.id.gTop, ConstraintSet.TOP)
        connect(R.id.ownerContainer, ConstraintSet.BOTTOM, R.id.gBottom, ConstraintSet.BOTTOM)
        constrainHeight(R.id.photo, 0)
        setVisibility(R.id.ownerContainer, View.VISIBLE)
    }

    /**
     * The binding is the receiver, so this refers to it. FitCenter runs before CircleCrop, so the
     * image is fitted first and then cropped to a circle. When the removeMemberLabel lookup
     * returns null, nothing is set. isClickable is set after setOnClickListener, because that call
     * makes the view clickable; the tile therefore answers taps only in the HIDDEN state.
     */
    override val binder: ItemTeamMemberBinding.(TeamMemberViewData) -> Unit = { item: TeamMemberViewData ->
        val binding = this

        val builder = Glide.with(binding.photo)
                .load(item.member.iconUrl)
                .placeholder(R.drawable.photo_placeholder)

        builder.transform(FitCenter(), CircleCrop())
                .into(binding.photo)

        when (item.ownerLabelState) {
            // HIDDEN applies the default layout and leaves the owner button and label visibilities
            // as they were, because the whole owner container is gone.
            TeamMemberViewData.OwnerLabelState.HIDDEN -> applyOwnerLayout(show = false)
            TeamMemberViewData.OwnerLabelState.OWNER -> {
                applyOwnerLayout(show = true)
                binding.makeOwnerButton.visibility = View.GONE
                binding.ownerLabel.visibility = View.VISIBLE
            }
            TeamMemberViewData.OwnerLabelState.NOT_OWNER -> {
                applyOwnerLayout(show = true)
                binding.makeOwnerButton.visibility = View.VISIBLE
                binding.ownerLabel.visibility = View.GONE
            }
        }

        binding.deleteButton.visibility = if (item.showDeleteButton) View.VISIBLE else View.GONE
        binding.root.findViewById<View>(R.id.removeMemberLabel)?.visibility = binding.deleteButton.visibility

        binding.deleteButton.setOnClickListener { onDeleteClick(item.member) }
        binding.makeOwnerButton.setOnClickListener { onMakeOwnerClick(item.member) }

        // Allow selection of this tile
        // blocked this while the owner button can be shown
        binding.teamMemberRoot.setOnClickListener { onMemberClick(item.member) }
        binding.teamMemberRoot.isClickable = item.ownerLabelState == TeamMemberViewData.OwnerLabelState.HIDDEN
        binding.name.text = "${item.member.firstName}\n${item.member.lastName}"
    }

    private fun applyOwnerLayout(show: Boolean) {
        ownerShown = show
        if (show) {
            ownerConstraints.applyTo(getBinding().innerConstraintRoot)
        } else {
            defaultConstraints.applyTo(getBinding().innerConstraintRoot)
        }
    }

}
