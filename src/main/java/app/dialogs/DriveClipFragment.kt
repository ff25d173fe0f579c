/*
 * Plays a looping excerpt of a locally stored drive video around the time range carried by the
 * DriveClipScreen. bindView creates the ExoPlayer, asks the view model for the video by driveId
 * and observes it. Each emitted Video reaches startVideo, which builds a clipped file source and
 * prepares the player. Pause and resume only toggle playWhenReady, and the player is released
 * together with the view.
 */
package app.dialogs

import android.net.Uri
import androidx.lifecycle.Observer
import app.presentation.base.BaseViewModel
import com.obnevel.adapters.presentation.distinct.driveclip.DriveClipScreen
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import app.tour.model.Video
import app.ui.binding.DriveClipDialogBinding
import presentation.driveclip.DriveClipViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.BaseDialogFragment
import app.ui.setInsetsListener

internal class DriveClipFragment : BaseDialogFragment<DriveClipDialogBinding>() {

    private val clipViewModel by viewModel<DriveClipViewModel>()

    private lateinit var player: SimpleExoPlayer

    override fun DriveClipDialogBinding.bindView() {
        // Keeps the original left and right padding and adds the system window insets to the
        // initial top and bottom padding; for example, an initial top of 16 px with a 24 px status
        // bar gives 40 px.
        container.setInsetsListener { view, windowInsets, initials ->
            val newTop = initials.padding.top + windowInsets.systemWindowInsetTop
            val newBottom = initials.padding.bottom + windowInsets.systemWindowInsetBottom
            view.setPadding(view.paddingLeft, newTop, view.paddingRight, newBottom)
        }

        // The player has to exist before the video is observed, because startVideo and the
        // lifecycle callbacks use the lateinit field.
        player = SimpleExoPlayer.Builder(requireContext()).build()
        playerView.player = player
        // REPEAT_MODE_ONE makes the clipped range loop instead of stopping at its end.
        player.repeatMode = Player.REPEAT_MODE_ONE

        clipViewModel.requestVideo((screen as DriveClipScreen).driveId)
        clipViewModel.video.observe(viewLifecycleOwner, Observer(::startVideo))

        val close = throttleClick(clipViewModel::onClose)

        closeButton.setOnClickListener {
            close()
        }

        container.setOnClickListener {
            close()
        }
    }

    override fun onDestroyView() {
        // The player is created for each view in bindView, so it is released here before the view
        // goes away.
        player.release()
        super.onDestroyView()
    }

    override fun onPause() {
        player.playWhenReady = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        player.playWhenReady = true
    }

    override fun getViewModel(): BaseViewModel = clipViewModel

    private fun startVideo(video: Video) {
        val file = video.file
        val screen = screen as DriveClipScreen
        val mediaSource = ProgressiveMediaSource.Factory(
            DefaultDataSourceFactory(requireContext(), "exampleapp-android"),
            DefaultExtractorsFactory()
        ).createMediaSource(MediaItem.fromUri(Uri.fromFile(file)))
        // With a range of 5000–8000 ms, the clip runs from 2,000,000 to 11,000,000 µs; with a
        // start of 1000 ms, -2,000,000 is raised to 0. The end is not capped here.
        val paddingMs = 3000L
        // The clip is widened by the padding on both sides; the range is passed in microseconds.
        val clipping = ClippingMediaSource(
            mediaSource,
            ((screen.timeRangeStartMs - paddingMs) * 1000).coerceAtLeast(0L),
            1000 * (screen.timeRangeEndMs + paddingMs)
        )
        // Each new emission of video prepares the player again with a freshly built clipped
        // source.
        player.prepare(clipping)
    }
}
