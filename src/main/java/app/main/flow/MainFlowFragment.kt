/*
 * Hosts the main navigation flow. A toolbar of menu buttons sits above a content container that
 * shows the flow's inner screens. The flow handler builds the starting back stack from the
 * MainFlowScreen action, always resetting to the tours screen and sometimes pushing one screen on
 * top. The toolbar is recomputed in two places: once when the view is bound, for a screen already
 * in the container, and again on every logged transition, for the destination. Menu clicks are
 * forwarded to the presenter, and the avatar URL or model the presenter publishes is loaded into
 * the profile icon.
 */
package app.main.flow

import android.view.View
import android.view.WindowInsets
import android.widget.CompoundButton
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.obnevel.R
import com.obnevel.adapters.presentation.distinct.training.info.TrainingInfoScreen
import com.obnevel.adapters.presentation.flow.main.MainFlowScreen
import com.obnevel.adapters.presentation.flow.main.inner.profile.ProfileScreen
import com.obnevel.adapters.presentation.flow.main.inner.settings.SettingsScreen
import com.obnevel.adapters.presentation.flow.main.inner.teams.viewteam.ViewTeamScreen
import com.obnevel.adapters.presentation.flow.main.inner.tours.ToursScreen
import app.ui.binding.FragmentFlowMainBinding
import app.ui.FlowFragment
import app.ui.Initials
import app.ui.setInsetsListener
import com.obnevel.adapters.presentation.TrainingScreen
import com.obnevel.adapters.presentation.flow.main.inner.teams.evritix.EvriTixScreen
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import navigation.Navigator
import navigation.Screen
import navigation.TransitionType
import app.presentation.base.AppViewModel
import app.presentation.base.ErrorSource
import screens.ScreenResolver
import androidx.transition.TransitionManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import mainmenu.MainMenuViewModel

internal class MainFlowFragment : FlowFragment<FragmentFlowMainBinding>() {

    override val containerId: Int = R.id.contentContainer

    /**
     * Maps the fragment currently in the container back to its screen class.
     * LazyThreadSafetyMode.NONE skips locking, so it must be first read from a single thread.
     */
    private val screenResolver: ScreenResolver by inject(mode = LazyThreadSafetyMode.NONE)

    /**
     * The cast throws if the flow was opened with a screen other than MainFlowScreen. Any
     * unmatched action leaves the stack as it is.
     */
    override val flowHandler: Navigator.() -> Unit = {
        when (val action = (screen as MainFlowScreen).data) {
            // показываем главный флоу, начинаем с туров
            MainFlowScreen.MainFlowAction.ShowMainDefault -> reset(ToursScreen())

            // показываем главный флоу, поверх туров открываем информацию о тренировке
            MainFlowScreen.MainFlowAction.ShowMainTraining -> {
                binding?.menuToursButton?.visibility = View.VISIBLE
                // Resetting before navigating keeps tours underneath, so going back from training
                // info lands on tours.
                reset(ToursScreen())
                navigate(TrainingInfoScreen())
            }

            // показываем главный флоу, потом экран команды
            is MainFlowScreen.MainFlowAction.AcceptedInvite -> {
                // Resets to tours first so the team screen sits on top of tours.
                reset(ToursScreen())
                navigate(ViewTeamScreen(action.teamId))
            }

            else -> Unit
        }
    }

    private val presenter: MainMenuViewModel by viewModel()

    // shared with the hosting activity
    private val activityViewModel: AppViewModel by sharedViewModel()

    /**
     * The presenter is also the source of errors that this flow reports.
     */
    override fun getViewModel(): ErrorSource = presenter

    override val navigationBarColor: Int
        get() = ResourcesCompat.getColor(resources, R.color.translucent_system_ui, null)

    override val statusBarColor: Int
        get() = ResourcesCompat.getColor(resources, android.R.color.transparent, null)

    /**
     * After the base logging, the toolbar is updated for the destination screen. Nothing happens
     * to the toolbar while the view binding is null.
     */
    override fun logTransition(
        transitionType: TransitionType,
        from: Class<out Screen>?,
        to: Class<out Screen>?,
    ) {
        super.logTransition(transitionType, from, to)
        binding?.also {
            updateToolbarFor(it, to)
        }
    }

    override fun FragmentFlowMainBinding.onViewBound(view: View) {
        // update toolbar for current root screen
        currentFragment?.also { currentFragment: Fragment ->
            updateToolbarFor(this, screenResolver.resolve(currentFragment))
        }

        // The activity's screens feed the presenter's refresh observer. The observation is tied to
        // the view lifecycle, so it stops when the view is destroyed.
        activityViewModel.screens.observe(viewLifecycleOwner, presenter.refreshObserver)

        activity?.also { activity: FragmentActivity ->
            backButton.setOnClickListener {
                // The back button delegates to the activity's back handling, which presumably pops
                // the flow's stack.
                activity.onBackPressed()
            }
        }

        // extend the toolbar under the status bar
        toolbar.setInsetsListener { view: View, windowInsets: WindowInsets,
                                    initialPadding: Initials ->
            view.layoutParams.height = initialPadding.size.height + windowInsets.systemWindowInsetTop
            // Height and padding are derived from the initial values, not the current ones, so
            // repeated inset dispatches do not add up. For example, an initial height of 56 with a
            // top inset of 24 gives 80, and that stays 80 on every dispatch.
            view.updatePadding(
                top = initialPadding.padding.top + windowInsets.systemWindowInsetTop
            )
        }

        // Throttled listeners guard against rapid repeated taps starting duplicate navigation.
        menuSettingsButton.setThrottledClickListener(presenter::goToSettings)
        menuProfileIcon.setThrottledClickListener(presenter::goToProfile)
        menuTrainingButton.setThrottledClickListener(presenter::goToTrainingInfo)
        menuToursButton.setThrottledClickListener(presenter::goToTours)
        menuLeaderboardButton.setThrottledClickListener(presenter::goToLeaderboard)

        presenter.avatar.observe(viewLifecycleOwner) {
            // The placeholder shows until the load completes. CenterCrop runs before CircleCrop,
            // so the circle is cut from a square fill of the icon.
            Glide
                .with(menuProfileIcon)
                .load(it)
                .placeholder(R.drawable.photo_placeholder)
                .transform(
                    CenterCrop(),
                    CircleCrop()
                )
                .transition(DrawableTransitionOptions.withCrossFade(resources.getInteger(R.integer.image_crossfade)))
                .into(menuProfileIcon)
        }
    }

    /**
     * beginDelayedTransition is called before the changes so the visibility swaps animate. With a
     * null screen class every flag is false, which shows the back button, hides the logo and
     * leaves all toggles unchecked and enabled.
     */
    private fun updateToolbarFor(binding: FragmentFlowMainBinding, screenClass: Class<out Screen?>?) {
        TransitionManager.beginDelayedTransition(binding.toolbar)

        val isTours: Boolean = screenClass == ToursScreen::class.java
        binding.backButton.visibility = if (isTours) View.GONE else View.VISIBLE
        binding.logo.visibility = if (isTours) View.VISIBLE else View.GONE

        val isSettings: Boolean = screenClass == SettingsScreen::class.java
        val isProfile: Boolean = screenClass == ProfileScreen::class.java
        val isLeaderboard: Boolean = screenClass == EvriTixScreen::class.java

        // Any subclass of TrainingScreen lights the training button, whereas the other buttons
        // require an exact class match.
        val isTraining: Boolean =
            screenClass != null && TrainingScreen::class.java.isAssignableFrom(screenClass)

        binding.menuProfileIcon.isEnabled = !isProfile
        binding.menuSettingsButton.setToggleState(isSettings)
        binding.menuTrainingButton.setToggleState(isTraining)
        binding.menuToursButton.setToggleState(isTours)
        binding.menuLeaderboardButton.setToggleState(isLeaderboard)
    }

    /**
     * The checked button is disabled so that tapping the section already shown does nothing.
     */
    private fun CompoundButton.setToggleState(boolean: Boolean) {
        isChecked = boolean
        isEnabled = !boolean
    }


}
