package app.navigation

import animation.NavAnimationData
import com.obnevel.adapters.presentation.MenuScreen
import com.obnevel.adapters.presentation.distinct.training.typecovers.TrainingTypeCoverScreen
import com.obnevel.adapters.presentation.distinct.training.typedetail.TrainingTypeDetailScreen
import com.obnevel.adapters.presentation.flow.main.inner.teams.InnerTeamScreen
import com.obnevel.app.presentation.AppActivity
import registry.ScreenResolver
import results.NavigationResult
import routing.BaseNavigator
import routing.Screen

/**
 * Adds menu-screen redirects before the default navigation and resets the activity's navigation
 * before results are delivered.
 */
class MenuAwareNavigator(
    navigationFactory: ScreenResolver
) : BaseNavigator(navigationFactory) {

    // Menu screens opened from a menu, team or training detail screen are shown directly;
    // from a training detail the stack is first unwound to the training cover list.
    private fun handleScreenRedirect(destScreen: Screen, animData: NavAnimationData?): Boolean {
        if (destScreen !is MenuScreen) return false

        // If any of host, entry or fragment is missing, the default navigation runs.
        val host = currentHost() ?: return false
        val entry = host.currentEntry ?: return false
        val fragment = entry.fragment ?: return false

        val screenClass = host.screenResolver.resolve(fragment)
        val isMenuScreen = screenClass?.let { MenuScreen::class.java.isAssignableFrom(it) } == true
        val isTrainingDetail = screenClass?.let {
            TrainingTypeDetailScreen::class.java.isAssignableFrom(
                it
            )
        } == true
        val isInnerTeam = screenClass?.let {
            InnerTeamScreen::class.java.isAssignableFrom(it)
        } == true

        // Checked first, so an inner team screen that also matches another type is never unwound.
        if (isInnerTeam) {
            performNavigation(destScreen, animData)
            return true
        }

        if (isTrainingDetail) {
            // Unwinding first puts the menu screen above the cover list, not above the detail.
            navigateBackTo(TrainingTypeCoverScreen::class.java)
            performNavigation(destScreen, animData)
            return true
        }

        // Checked last, so a training detail that is also a MenuScreen still unwinds.
        if (isMenuScreen) {
            performNavigation(destScreen, animData)
            return true
        }

        return false
    }

    override fun navigate(destScreen: Screen, animData: NavAnimationData?) {
        if (!handleScreenRedirect(destScreen, animData)) {
            super.navigate(destScreen, animData)
        }
    }

    override fun navigate(destScreen: Screen) {
        // Routes through the two-argument overload so redirects apply here too.
        navigate(destScreen, null)
    }

    override fun onResult(result: NavigationResult) {
        // Skipped when the host activity is not an AppActivity; the reset always runs before
        // super.onResult.
        val activity = currentHost()?.activity as? AppActivity
        activity?.resetNavigation()

        super.onResult(result)
    }
}
