/*
 * Hosts the video flow in contentContainer. Its first navigation opens a GameScreen built from the
 * flow screen's driveId and training, both system bars use the background color, and the back
 * button calls handleBack through a throttled listener.
 */
package app.video.flow

import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.ui.FlowFragment
import app.ui.binding.FragmentFlowVideoBinding
import com.obnevel.R
import com.obnevel.adapters.presentation.flow.video.VideoFlowScreen
import com.obnevel.adapters.presentation.flow.video.inner.game.GameScreen
import navigation.Navigator

/** The flow [VideoFlowScreen] opens: it plays the drive's game; its back button asks the game first. */
class VideoFlowFragment : FlowFragment<FragmentFlowVideoBinding>() {
    override val containerId: Int = R.id.contentContainer

    /**
     * The cast assumes the fragment was opened for a VideoFlowScreen; any other screen throws
     * ClassCastException.
     */
    override val flowHandler: Navigator.() -> Unit = {
        with(screen as VideoFlowScreen) { navigate(GameScreen(driveId, training)) }
    }

    override val statusBarColor: Int
        get() = ResourcesCompat.getColor(resources, R.color.background, null)

    override val navigationBarColor: Int
        get() = ResourcesCompat.getColor(resources, R.color.background, null)

    override fun FragmentFlowVideoBinding.onViewBound(view: View) {
        backButton.setThrottledClickListener { handleBack() }
    }
}
