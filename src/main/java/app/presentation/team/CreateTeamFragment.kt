/*
 * Screen for creating a team that wires a name field, tab buttons and a create button to
 * CreateTeamViewModel. Pressing create shows a spinner and disables the button, and onError
 * restores both. onError then shows title validation errors and status-400 backend messages under
 * the name field, and passes any other error to handleError. Every navigation call passes
 * shared-element data built from the three tab buttons.
 */
package app.presentation.team

import android.transition.TransitionManager
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import app.createteam.CreateTeamViewModel
import app.presentation.base.ErrorSource
import app.ui.BackHandler
import app.ui.BaseFragment
import app.ui.animateTranslationY
import app.ui.binding.CreateTeamFragmentBinding
import app.ui.clearError
import app.ui.setInsetsListener
import app.ui.setOnTextChange
import app.ui.handlePanRequests
import com.obnevel.R
import com.obnevel.adapters.data.entities.exceptions.BackendException
import com.obnevel.domain.enitites.exceptions.validation.TeamTitleValidationException
import logging.Logger
import navigation.NavAnimationData
import org.koin.androidx.viewmodel.ext.android.viewModel
import transition.SharedElementData

class CreateTeamFragment :
  BaseFragment<CreateTeamFragmentBinding>(),
  BackHandler {

  private val viewModel by viewModel<CreateTeamViewModel>()

  override fun getViewModel(): ErrorSource = viewModel

  /**
   * Always consumes back; when the view is gone and binding is null, nothing is navigated.
   */
  override fun handleBack(): Boolean {
    binding?.let { nonnullBinding ->
      createTabAdapter(nonnullBinding)?.let { viewModel.goBackWithAnimation(it) }
    }
    return true
  }

  override fun CreateTeamFragmentBinding.onViewBound(view: View) {
    val binding = this
    // Keeps bottom padding at its initial value plus the system window inset.
    binding.createTeamAuxilaryRoot.setInsetsListener { view, insets, initialState ->
      view.updatePadding(bottom = insets.systemWindowInsetBottom + initialState.padding.bottom)
    }
    // Shifts the container by the reported keyboard height, animated over the configured duration.
    binding.rootContainer.handlePanRequests(requireActivity().window) { view, keyboardHeight ->
      view.animateTranslationY(keyboardHeight, resources.getInteger(R.integer.adjust_pan_animation_duration).toLong())
    }
    // Built once per bound view and shared by all three click handlers.
    val adapter = createTabAdapter(binding)

    binding.profileBtn.setThrottledClickListener {
      viewModel.openProfile(adapter)
    }
    binding.scoreBtn.setThrottledClickListener {
      viewModel.openScore(adapter)
    }
    binding.createButton.setThrottledClickListener {
      // Animates the spinner and button change, which onError reverses.
      TransitionManager.beginDelayedTransition(binding.createTeamContainer)
      binding.progressSpinner.isVisible = true
      binding.createButton.isEnabled = false
      viewModel.onCreateClicked(adapter)
    }
    binding.name.setOnTextChange {
      // Editing removes any error shown for the name before updating the title.
      binding.nameContainer.clearError()
      viewModel.setTeamTitle(it)
    }
  }

  override fun CreateTeamFragmentBinding.onError(throwable: Throwable) {
    val binding = this
    TransitionManager.beginDelayedTransition(binding.createTeamContainer)
    binding.progressSpinner.isGone = true
    binding.createButton.isEnabled = true
    when (throwable) {
      is TeamTitleValidationException -> binding.nameContainer.error = getString(R.string.error_incorrect_team_name)
      is BackendException -> {
        // A 400 shows the server's message inline, and other statuses go to the generic handler.
        if (throwable.errorModel.status == 400) {
          binding.nameContainer.error = throwable.errorModel.message
        } else {
          handleError(throwable)
          // Returning here skips the logging below.
          return
        }
      }
      else -> {
        handleError(throwable)
        return
      }
    }
    // Only errors that were shown inline under the name field reach this log.
    Logger.e(throwable)
  }

  /** Creates a [SharedElementData] for tab views transition. */
  private fun createTabAdapter(binding: CreateTeamFragmentBinding): NavAnimationData =
    SharedElementData(
      listOf(
        binding.profileBtn to resources.getString(R.string.transition_profile_tab_btn),
        binding.scoreBtn to resources.getString(R.string.transition_score_tab_btn),
        binding.teamBtn to resources.getString(R.string.transition_team_tab_btn)
      )
    )
}
