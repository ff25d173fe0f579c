/*
 * A bare view holder that only inflates the team member loading row layout. It binds no data.
 */
package app.presentation.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obnevel.R
import app.ui.inflateView

class TeamMemberLoadingViewHolder(parent: ViewGroup)
    : RecyclerView.ViewHolder(parent.inflateView(R.layout.item_team_member_loading))
