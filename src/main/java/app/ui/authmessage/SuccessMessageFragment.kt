/*
 * Shows a success screen whose subtitle and button text depend on the completed action. The action
 * comes from the screen object. The button and the back key both run one shared callback, which
 * passes that action to the presenter to decide what happens next. Bottom padding grows with the
 * system window inset so the content stays above it.
 */
package app.ui.authmessage

import android.view.View
import app.ui.BackHandler
import app.ui.BaseFragment
import app.presentation.base.ErrorSource
import app.ui.binding.SuccessMessageBinding
import app.ui.setInsetsListener
import com.obnevel.R
import com.obnevel.adapters.presentation.flow.authmessage.inner.SuccessMessagePresenter
import com.obnevel.adapters.presentation.flow.authmessage.inner.SuccessMessageScreen
import org.koin.androidx.viewmodel.ext.android.viewModel

class SuccessMessageFragment : BaseFragment<SuccessMessageBinding>(), BackHandler {

    /**
     * The cast throws ClassCastException if screen is not a SuccessMessageScreen.
     */
    private val screenType
        get() = (screen as SuccessMessageScreen).action

    private val successMessageViewModel: SuccessMessagePresenter by viewModel()
    override fun getViewModel(): ErrorSource = successMessageViewModel

    /**
     * Built once lazily, so the button and back press share the same throttled wrapper.
     */
    private val onBackCallback by lazy {
        throttleClick {
            successMessageViewModel.handleSuccessfulAction(screenType)
        }
    }

    override fun SuccessMessageBinding.onViewBound(view: View) {
        // pad the bottom by the system window inset
        container.setInsetsListener { v, windowInsets, initials ->
            v.setPadding(
                v.paddingLeft,
                v.paddingTop,
                v.paddingRight,
                initials.padding.bottom + windowInsets.systemWindowInsetBottom
            )
        }
        // Any other action keeps the layout's default texts.
        when (screenType) {
            SuccessMessageScreen.SuccessfulAction.ACTIVATION -> {
                subtitleView.setText(R.string.acc_activated_subtitle)
                nextButton.setText(R.string.acc_activated_btn)
            }
            SuccessMessageScreen.SuccessfulAction.CONFIRMATION -> {
                subtitleView.setText(R.string.confirm_success_subtitle)
                nextButton.setText(R.string.confirm_success_btn)
            }
            else -> Unit
        }
        nextButton.setOnClickListener {
            onBackCallback()
        }
    }

    /**
     * Always reports the back press as handled after running the shared callback.
     */
    override fun handleBack(): Boolean {
        onBackCallback()
        return true
    }
}
