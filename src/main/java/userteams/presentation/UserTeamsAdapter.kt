/*
 * Shows the user's teams in a list, with one row per UserTeamViewData. The Holder writes the team
 * title and the button label, and it wires both taps back to the two callbacks the fragment passes
 * in.
 */
package userteams.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import app.model2.Team
import app.ui.BindingViewHolder
import app.ui.ItemListAdapter
import app.ui.binding.ItemUserTeamBinding
import app.viewdata.UserTeamViewData
import com.obnevel.R

/**
 * The user's teams: a tap on the name opens the team, the button leaves or deletes it.
 */
internal class UserTeamsAdapter(
    private val onTeamClick: (Team) -> Unit,
    private val onActionClick: (UserTeamViewData) -> Unit,
) : ItemListAdapter<UserTeamViewData, UserTeamsAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemUserTeamBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(items[position])

    inner class Holder(binding: ItemUserTeamBinding) : BindingViewHolder<UserTeamViewData, ItemUserTeamBinding>(binding) {
        // This runs on every bind, so a recycled row has its listeners replaced and never calls
        // back with the previous item. Any buttonState other than LEAVE shows the delete label.
        override val binder: ItemUserTeamBinding.(UserTeamViewData) -> Unit = { item ->
            name.text = item.team.title
            name.setOnClickListener { onTeamClick(item.team) }
            actionButton.setText(
                if (item.buttonState == UserTeamViewData.ButtonState.LEAVE) R.string.user_teams_leave
                else R.string.user_teams_delete
            )
            actionButton.setOnClickListener { onActionClick(item) }
        }
    }
}
