package app.dialogs

import app.presentation.base.AppViewModel
import app.presentation.base.ScreenViewModel
import app.ui.BaseDialogFragment
import app.ui.binding.DialogNoWifiBinding
import feedback.viewmodel.DialogResultViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConfirmDialogFragment : BaseDialogFragment<DialogNoWifiBinding>() {


    private val viewModel: DialogResultViewModel by viewModel()

    private val eventBus: AppViewModel by sharedViewModel()

    override fun getViewModel(): ScreenViewModel {
        return viewModel
    }

    override fun bindView(binding: DialogNoWifiBinding) {
        // Results go to the shared event bus, observed for the view's lifetime only.
        viewModel.result.observe(viewLifecycleOwner, eventBus::sendToEventBus)
        binding.confirmBtn.setThrottledClickListener(viewModel::onConfirmClicked)
        // Cancel button and a tap on the root layout both cancel.
        val closeDialog = closeDialogAction(viewModel::onCancelClicked)
        binding.cancelBtn.setOnClickListener { closeDialog() }
        binding.rootLayout.setOnClickListener { closeDialog() }
    }
}
