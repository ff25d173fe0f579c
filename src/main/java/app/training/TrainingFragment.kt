/*
 * Shows a training screen with a cached video player, a spaced list of info lines and three
 * buttons that open further screens with a shared-element transition. The player is created in
 * onViewBound and released in onDestroyView. onPause and onResume only toggle playWhenReady, so
 * they assume a bound view. Each trainingStatus emission replaces both the video source and the
 * list items.
 */
package app.training

import android.net.Uri
import android.view.View
import androidx.core.view.children
import androidx.core.view.doOnLayout
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import app.presentation.base.ErrorSource
import app.training.hub.TrainingHubViewModel
import app.tour.model.Region
import app.ui.BaseFragment
import app.ui.binding.TrainingInfoBinding
import app.ui.setInsetsListener
import com.obnevel.R
import com.obnevel.app.presentation.widgets.TintedDrawableRadioButton
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import training.SpacingItemDecoration
import transition.SharedElementData

internal class TrainingFragment : BaseFragment<TrainingInfoBinding>() {

    /**
     * Created per view in onViewBound; onPause and onResume read it, so it must be set before they
     * run.
     */
    private lateinit var player: ExoPlayer
    private val viewModel: TrainingHubViewModel by viewModel()

    private val cache: Cache by inject()

    /**
     * The player is released before super so it is freed while the view still exists; a recreated
     * view builds a new player.
     */
    override fun onDestroyView() {
        player.release()
        super.onDestroyView()
    }

    override fun onPause() {
        // Paired with playWhenReady = true in onResume.
        player.playWhenReady = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        player.playWhenReady = true
    }

    override fun getViewModel(): ErrorSource = viewModel

    override fun TrainingInfoBinding.onViewBound(view: View) {
        val binding = this
        // Bottom padding is the inset plus the padding at install time, for example 48 + 16 = 64
        // px, so the original padding is not lost when insets change.
        binding.rootLayout.setInsetsListener { v, insets, initial ->
            val bottom = insets.systemWindowInsetBottom + initial.padding.bottom
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
        }
        player = ExoPlayer.Builder(requireContext()).build()
        binding.playerView.player = player
        // The video plays once and stops at the end.
        player.repeatMode = Player.REPEAT_MODE_OFF
        val adapter = TrainingAdapter()
        binding.infoRecycler.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.infoRecycler.adapter = adapter
        val itemGap = resources.getDimensionPixelSize(R.dimen.training_info_item_gap)
        binding.infoRecycler.addItemDecoration(SpacingItemDecoration(1, itemGap))

        // Only direct children of rootLayout are collected; radio buttons nested deeper get no
        // shared-element mapping.
        val transitionViews = binding
            .rootLayout
            .children
            .filterIsInstance<TintedDrawableRadioButton>()
            .map { it to it.transitionName }
            .toList()

        val transition = SharedElementData(transitionViews)

        // All three actions pass the same transition data, built once per view.
        val priorities = throttleClick { viewModel.openPriorities(transition) }
        val critTypesUSA = throttleClick { viewModel.openTypeCovers(Region.USA, transition) }
        val critTypesUK = throttleClick { viewModel.openTypeCovers(Region.UK, transition) }

        binding.prioritiesButton.setOnClickListener { priorities() }
        binding.usaButton.setOnClickListener { critTypesUSA() }
        binding.ukButton.setOnClickListener { critTypesUK() }

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, before the
        // player is released. Each emission restarts playback with the new URL.
        viewModel.trainingStatus.observe(viewLifecycleOwner) {
            startPlayback(it.videoUrl)
            adapter.items = it.info
        }

        // Push the title down to the player container's top once the layout is measured.
        view.doOnLayout {
            // doOnLayout fires once, at once if layout already happened; a container top of 120 px
            // gives the title 120 px of top padding.
            binding.title.updatePadding(top = binding.playerContainer.top)
        }
    }

    /**
     * Reads go through the injected cache first and fall back to the default data source.
     * setMediaSource replaces any earlier source, and prepare starts loading. Playback begins only
     * while playWhenReady is true, as set in onResume.
     */
    private fun startPlayback(url: String) {
        val dataSource = DefaultDataSourceFactory(requireContext(), "example-android")
        val cacheSource = CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(dataSource)
        val source = ProgressiveMediaSource.Factory(cacheSource).createMediaSource(MediaItem.fromUri(Uri.parse(url)))
        player.setMediaSource(source)
        player.prepare()
    }
}
