package com.obnevel.app.presentation.widgets

import android.view.LayoutInflater
import android.view.ViewGroup
import app.model2.Team
import app.ui.BindingViewHolder
import app.ui.binding.ItemTeamBinding

class JoinItemDelegate(
    parent: ViewGroup,
    private val onJoinClicked: (Team) -> Unit
) : BindingViewHolder<Team, ItemTeamBinding>(
    ItemTeamBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {
    override val binder: ItemTeamBinding.(Team) -> Unit = { item ->
        with(this) {
            name.text = item.title
            // The listener is reset on every bind, so a click reports the item currently bound to
            // this recycled holder.
            joinButton.setOnClickListener {
                onJoinClicked(item)
            }
        }
    }
}
