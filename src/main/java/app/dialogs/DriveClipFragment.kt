package app.dialogs

import android.net.Uri
import androidx.lifecycle.Observer
import app.presentation.base.BaseViewModel
import com.obnevel.adapters.presentation.distinct.driveclip.DriveClipScreen
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.google.android.exoplayer2.source.o_2
import app.tour.model.Video
import app.ui.binding.DriveClipDialogBinding
import presentation.driveclip.DriveClipViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import s8.i_2
import s8.s0_2
import app.ui.BaseDialogFragment
import ui.setInsetsListener

internal class DriveClipFragment : BaseDialogFragment<DriveClipDialogBinding>() {

    private val clipViewModel by viewModel<DriveClipViewModel>()

    /**
     * Must be set by bindView before onPause, onResume or onDestroyView read it, or the access
     * throws.
     */
    private lateinit var player: s0_2

    override fun DriveClipDialogBinding.bindView() {
        dialogRoot.setInsetsListener { view, windowInsets, initials ->
            val newTop = initials.padding.top + windowInsets.systemWindowInsetTop
            // Worked from the initial padding, not the current one, so repeated inset passes never
            // stack.
            val newBottom = initials.padding.bottom + windowInsets.systemWindowInsetBottom
            view.setPadding(view.paddingLeft, newTop, view.paddingRight, newBottom)
        }

        player = i_2.b(requireContext())
        playerView.player = player
        player.C(1)

        // Throws ClassCastException if the screen is not a DriveClipScreen.
        clipViewModel.requestVideo((screen as DriveClipScreen).driveId)
        clipViewModel.video.observe(viewLifecycleOwner, Observer(::startVideo))

        val close = throttleClick(clipViewModel::onCloseClicked)

        closeButton.setOnClickListener {
            close()
        }

        dialogRoot.setOnClickListener {
            close()
        }
    }

    override fun onDestroyView() {
        player.y0()
        super.onDestroyView()
    }

    override fun onPause() {
        // Called with false here and true in onResume, so the two calls stay paired.
        player.t(false)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        player.t(true)
    }

    override fun getViewModel(): BaseViewModel = clipViewModel

    private fun startVideo(video: Video) {
        val file = video.file
        val screen = screen as DriveClipScreen
        val mediaSource = o_2.a_2(
            la.o_2(requireContext(), "exampleapp-android"),
            y8.e_2()
        ).a(Uri.fromFile(file))
        // E.g. a 10000–20000 ms range becomes 7000–23000 ms, passed as 7000000–23000000 µs; a
        // start below 3000 ms is held at 0, and the end is never capped.
        val paddingMs = 3000L
        // The clip is widened by the padding on both sides; the range is passed in microseconds.
        val clipping = ClippingMediaSource(
            mediaSource,
            ((screen.timeRangeStartMs - paddingMs) * 1000).coerceAtLeast(0L),
            1000 * (screen.timeRangeEndMs + paddingMs)
        )
        player.w0(clipping)
    }
}
