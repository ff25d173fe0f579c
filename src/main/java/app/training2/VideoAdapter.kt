/*
 * Adapts a list of TrainingPrioritiesData items into VideoItemViewHolder rows; each holder is
 * built with the CacheDataSource.Factory given to the constructor and then bound to the item at
 * its position.
 */
package app.training2

import android.view.ViewGroup
import app.presentation.adapters.VideoItemViewHolder
import app.training.model.TrainingPrioritiesData
import app.ui.ItemListAdapter
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

internal class VideoAdapter(
    private val videoConfig: CacheDataSource.Factory
) : ItemListAdapter<TrainingPrioritiesData, VideoItemViewHolder>() {

    override fun onBindViewHolder(holder: VideoItemViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    /**
     * Every holder gets the same factory instance.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoItemViewHolder {
        return VideoItemViewHolder(parent, videoConfig)
    }

}
