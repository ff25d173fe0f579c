/*
 * Holds a static loading row from the leaderboard loading layout; it binds no data.
 */
package app.presentation.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.inflateView
import com.obnevel.R

class LoadingViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(parent.inflateView(R.layout.item_leaderboard_loading))
