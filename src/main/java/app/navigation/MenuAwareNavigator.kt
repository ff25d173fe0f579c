package app.navigation

import com.obnevel.adapters.presentation.MenuScreen
import com.obnevel.adapters.presentation.distinct.training.typecovers.TrainingTypeCoverScreen
import com.obnevel.adapters.presentation.distinct.training.typedetail.TrainingTypeDetailScreen
import com.obnevel.adapters.presentation.flow.main.inner.teams.InnerTeamScreen
import navigation.AndroidNavigator
import navigation.NavAnimationData
import navigation.Navigator
import navigation.Screen
import screens.ScreenResolver

/**
 * The app's navigator: adds menu-screen redirects before the default navigation of [navigator].
 */
class MenuAwareNavigator(
    private val navigator: AndroidNavigator,
    private val screenResolver: ScreenResolver
) : Navigator by navigator {

    // Menu screens opened from a menu, team or training detail screen are shown directly;
    // from a training detail the stack is first unwound to the training cover list.
    private fun handleScreenRedirect(destScreen: Screen, animData: NavAnimationData?): Boolean {
        if (destScreen !is MenuScreen) return false

        // If no screen is shown yet, the default navigation runs.
        val fragment = navigator.currentFragment() ?: return false

        val screenClass = screenResolver.resolve(fragment)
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
            navigator.goBackTo(TrainingTypeCoverScreen::class.java)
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

    private fun performNavigation(destScreen: Screen, animData: NavAnimationData?) {
        navigator.navigate(destScreen, animData)
    }

    override fun navigate(screen: Screen, animationData: NavAnimationData?) {
        if (!handleScreenRedirect(screen, animationData)) {
            navigator.navigate(screen, animationData)
        }
    }
}
