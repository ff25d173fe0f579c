/*
 * Shows the dialog that follows a successful download. bindView first hands the current screen to
 * the VideoFlowPresenter, then wires the confirm button to openVideoFlow, while cancel and
 * background taps both go to onBackClicked.
 */
package app.dialogs

import app.presentation.base.BaseViewModel
import com.obnevel.adapters.presentation.distinct.downloadsuccess.DownloadSuccessScreen
import app.ui.binding.DownloadSuccessDialogBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.presenter.VideoFlowPresenter
import app.ui.BaseDialogFragment

internal class DownloadSuccessFragment : BaseDialogFragment<DownloadSuccessDialogBinding>() {

    private val screenViewModel by viewModel<VideoFlowPresenter>()

    override fun DownloadSuccessDialogBinding.bindView() {
        // The cast throws ClassCastException if the screen is not a DownloadSuccessScreen, and it
        // runs before any listener is set.
        screenViewModel.setScreen(screen as DownloadSuccessScreen)

        confirmButton.setThrottledClickListener(screenViewModel::openVideoFlow)
        val closeDialog = throttleClick(screenViewModel::onBackClicked)

        cancelButton.setOnClickListener {
            closeDialog()
        }

        container.setOnClickListener {
            closeDialog()
        }
    }

    override fun getViewModel(): BaseViewModel = screenViewModel
}
