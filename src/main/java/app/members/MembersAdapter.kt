/*
 * Shows team member rows in a RecyclerView, followed by an optional trailing loading row.
 * Assigning items submits the list to an AsyncListDiffer, which diffs it off the main thread,
 * matching rows by member id and comparing their full contents. Item count, view type and stable
 * id are all derived from the current list plus the footer flag, so a visible footer always sits
 * at the last position.
 */
package app.members

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.model2.TeamMember
import app.presentation.adapters.TeamMemberLoadingViewHolder
import app.presentation.adapters.TeamMemberViewHolder
import app.viewdata.TeamMemberViewData

class MembersAdapter(
    private val onMemberClick: (TeamMember) -> Unit,
    private val onDeleteMemberClick: (TeamMember) -> Unit,
    private val onMakeOwnerClick: (TeamMember) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // Stable ids come from getItemId: member rows hash the member id, and the footer uses the
        // fixed value -2.
        setHasStableIds(true)
    }

    companion object {
        // View type and stable id of the trailing loading row
        private const val FOOTER_TYPE = -2

        private val diffCallback = object : DiffUtil.ItemCallback<TeamMemberViewData>() {
            override fun areItemsTheSame(
                oldItem: TeamMemberViewData,
                newItem: TeamMemberViewData
            ): Boolean {
                return oldItem.member.id == newItem.member.id
            }

            override fun areContentsTheSame(
                oldItem: TeamMemberViewData,
                newItem: TeamMemberViewData
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    private val differ = AsyncListDiffer(this, diffCallback)

    var items: List<TeamMemberViewData>
        get() = differ.currentList
        set(value) {
            differ.submitList(value)
        }

    /**
     * This starts as true, so a new adapter with an empty list shows only the loading row, giving
     * an itemCount of 1.
     */
    private var footerVisible = true

    fun setFooterVisible(visible: Boolean) {
        if (visible != footerVisible) {
            // The flag is set before notifying on insert and after notifying on remove, so
            // itemCount - 1 is the footer's position in both cases. For example, with 5 members
            // both calls target position 5.
            if (visible) {
                footerVisible = visible
                notifyItemInserted(itemCount - 1)
            } else {
                notifyItemRemoved(itemCount - 1)
                footerVisible = visible
            }
        }
    }

    override fun getItemCount(): Int =
        items.size + if (footerVisible) 1 else 0

    override fun getItemId(position: Int): Long =
        if (getItemViewType(position) == FOOTER_TYPE) FOOTER_TYPE.toLong()
        else items[position].member.id.hashCode().toLong()

    override fun getItemViewType(position: Int): Int =
        if (footerVisible && position == itemCount - 1) FOOTER_TYPE else -1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading holders need no data, so any holder other than a member row is left unbound.
        when (holder) {
            is TeamMemberViewHolder -> {
                holder.bind(items[position])
            }
            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            FOOTER_TYPE -> TeamMemberLoadingViewHolder(parent)
            else -> TeamMemberViewHolder(
                parent,
                onMemberClick,
                onDeleteMemberClick,
                onMakeOwnerClick
            )
        }
    }
}
