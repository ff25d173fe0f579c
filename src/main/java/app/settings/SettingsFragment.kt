/*
 * Connects the settings screen to SettingsViewModel. Switches and buttons pass user actions to the
 * view model. Observers tied to the view lifecycle push switch states, the viewer list and the
 * list's layout state back into the views. The screens LiveData of the activity-shared
 * AppViewModel feeds the settings view model's eventObserver. refresh runs only after every
 * observer is registered, so the loaded data reaches views that are already listening.
 */
package app.settings

import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.updatePadding
import app.presentation.base.AppViewModel
import app.presentation.base.ErrorSource
import app.settings.viewmodel.SettingsViewModel
import app.settings.viewmodel.SettingsViewModel.ScreenState
import app.ui.BaseFragment
import app.ui.binding.SettingsBinding
import app.ui.setInsetsListener
import com.obnevel.R
import androidx.transition.TransitionManager
import com.google.android.flexbox.FlexboxLayoutManager
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class SettingsFragment : BaseFragment<SettingsBinding>() {
    /**
     * Koin's viewModel() scopes this instance to the fragment, while sharedViewModel() below
     * returns the activity's instance.
     */
    private val settingsViewModel: SettingsViewModel by viewModel()
    private val authViewModel: AppViewModel by sharedViewModel()

    override fun getViewModel(): ErrorSource = settingsViewModel

    override fun SettingsBinding.onViewBound(view: View) {
        // Bottom padding is rebuilt from the initial padding each time instead of adding to the
        // current padding, so repeated inset passes never stack. For example, 16 px initial plus a
        // 48 px inset gives 64 px on every pass.
        rootScrollView.setInsetsListener { v, windowInsets, initials ->
            val applyPaddingBottom =
                windowInsets.systemWindowInsetBottom + initials.padding.bottom
            v.updatePadding(bottom = applyPaddingBottom)
        }

        val adapter = ViewerListAdapter(settingsViewModel)
        // Flexbox wraps viewer items onto as many rows as their widths need, instead of one fixed
        // column.
        val layoutManager = FlexboxLayoutManager(context)
        viewersRecycler.adapter = adapter
        viewersRecycler.layoutManager = layoutManager

        appSoundsSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingsViewModel.onFirstSettingChanged(isChecked)
        }
        feedbackSoundsSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingsViewModel.onSecondSettingChanged(isChecked)
        }
        critItemsSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingsViewModel.onThirdSettingChanged(isChecked)
        }

        settingsViewModel.screenState.observe(viewLifecycleOwner) { screenState ->
            TransitionManager.beginDelayedTransition(rootScrollView)
            // A null state falls back to Expanded.
            val state = screenState ?: ScreenState.Expanded
            when (state) {
                is ScreenState.Expanded -> {
                    showMoreViewersBtn.visibility = View.GONE
                    viewersContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                is ScreenState.Compact -> {
                    showMoreViewersBtn.visibility = View.VISIBLE
                    // The label gets totalCount minus 3. For example, a totalCount of 7 formats as
                    // 4.
                    showMoreViewersBtn.text = getString(
                        R.string.settings_show_more,
                        state.totalCount - 3
                    )
                    viewersContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                is ScreenState.Initial -> {
                    showMoreViewersBtn.visibility = View.GONE
                    // Initial caps the container at a fixed dimension, where the other two states
                    // let it wrap its content.
                    viewersContainer.layoutParams.height = resources.getDimensionPixelSize(
                        R.dimen.settings_viewer_list_revealed_height
                    )
                }
            }
        }

        settingsViewModel.firstSettingEnabled.observe(viewLifecycleOwner) {
            // `it == true` turns a null value into unchecked.
            appSoundsSwitch.setCheckedNoEvent(it == true)
        }
        settingsViewModel.secondSettingEnabled.observe(viewLifecycleOwner) {
            feedbackSoundsSwitch.setCheckedNoEvent(it == true)
        }
        settingsViewModel.thirdSettingEnabled.observe(viewLifecycleOwner) {
            critItemsSwitch.setCheckedNoEvent(it == true)
        }


        settingsViewModel.scoreItems.observe(viewLifecycleOwner) { adapter.items = it!! }
        settingsViewModel.scoreItemClick.observe(viewLifecycleOwner) { item ->
            Toast.makeText(
                requireContext(),
                resources.getString(R.string.settings_full_viewer_email, item.key),
                Toast.LENGTH_LONG
            ).show()
        }

        // Each wrapper is built once here rather than inside its listener, so one wrapper handles
        // every click on that button.
        val onAddClickedThrottled = throttleClick(settingsViewModel::onAddScoreClicked)
        addViewerBtn.setOnClickListener { onAddClickedThrottled() }
        val onMoreViewersRequestedThrottled =
            throttleClick(settingsViewModel::resetScreenState)
        // The "show more" button resets the screen state instead of expanding the list directly.
        showMoreViewersBtn.setOnClickListener { onMoreViewersRequestedThrottled() }
        val onLogoutClickedThrottled = throttleClick(settingsViewModel::onLogoutClicked)
        logoutBtn.setOnClickListener { onLogoutClickedThrottled() }
        val onDeleteClickedThrottled = throttleClick(settingsViewModel::onDeleteAccountClicked)
        deleteAccountBtn.setOnClickListener { onDeleteClickedThrottled() }

        authViewModel.screens.observe(viewLifecycleOwner, settingsViewModel.eventObserver)
        // The stored settings and viewers are shown when the screen opens.
        settingsViewModel.refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        settingsViewModel.refresh()
    }
}
