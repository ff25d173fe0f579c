/*
 * Shows a confirm or cancel dialog whose choice goes to DialogResultViewModel. Each result that
 * model publishes is passed to the activity-shared AppViewModel, but only while the dialog's view
 * lifecycle is active.
 */
package app.dialogs

import app.presentation.base.AppViewModel
import app.presentation.base.ErrorSource
import app.ui.BaseDialogFragment
import app.ui.binding.DialogNoWifiBinding
import feedback.viewmodel.DialogResultViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConfirmDialogFragment : BaseDialogFragment<DialogNoWifiBinding>() {


    private val viewModel: DialogResultViewModel by viewModel()

    private val eventBus: AppViewModel by sharedViewModel()

    override fun getViewModel(): ErrorSource {
        return viewModel
    }

    override fun DialogNoWifiBinding.bindView() {
        val binding = this
        viewModel.result.observe(viewLifecycleOwner, eventBus::emit)
        binding.confirmBtn.setThrottledClickListener(viewModel::accept)
        // The cancel button and taps on the root layout call one shared wrapper made by
        // throttleClick around decline, so both paths go through the same handler.
        val closeDialog = throttleClick(viewModel::decline)
        binding.cancelBtn.setOnClickListener { closeDialog() }
        binding.rootLayout.setOnClickListener { closeDialog() }
    }
}
