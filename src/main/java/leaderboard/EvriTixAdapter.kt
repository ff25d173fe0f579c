/*
 * Shows teams in a RecyclerView with an optional loading row after the last team. Assigning teams
 * copies the list and redraws everything, while toggling showFooter inserts or removes only that
 * final row. Item type, id and count all depend on showFooter, so while it is on the footer sits
 * at position itemCount - 1.
 */
package leaderboard

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.model2.Team
import app.presentation.adapters.LoadingViewHolder

import com.obnevel.app.presentation.widgets.JoinItemDelegate

private const val LOADER = -2
private const val CONTENT = -1

class EvriTixAdapter(
    private val onJoinClicked: (team: Team) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val _teams: MutableList<Team> = ArrayList()

    var teams: List<Team>
        get() = _teams
        set(value) {
            // Copying first matters when value is the very list _teams holds, since clear() would
            // otherwise empty it before addAll runs.
            val newTeams = value.toList()
            _teams.clear()
            _teams.addAll(newTeams)
            notifyDataSetChanged()
        }

    // The loading footer is the extra last item while it is shown.
    var showFooter: Boolean = true
        set(value) {
            if (value != field) {
                // Order matters: when showing, the flag is set before notifying so itemCount
                // already counts the footer; when hiding, the notification comes first while the
                // footer is still counted. With 5 teams, both cases report position 5.
                if (value) {
                    field = value
                    notifyItemInserted(itemCount - 1)
                } else {
                    notifyItemRemoved(itemCount - 1)
                    field = value
                }
            }
        }

    init {
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        return if (getItemViewType(position) == LOADER) LOADER.toLong()
        else teams[position].id.hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return if (showFooter && position == itemCount - 1) LOADER else CONTENT
    }

    override fun getItemCount(): Int {
        val count = teams.size
        return if (showFooter) count + 1 else count
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == LOADER) {
            LoadingViewHolder(parent)
        } else {
            JoinItemDelegate(parent, onJoinClicked)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is JoinItemDelegate) {
            holder.bind(teams[position])
        }
    }
}
