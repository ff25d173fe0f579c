/*
 * Abstract view model whose open actions each play a tick, then pass the navigator, a new screen
 * object and the animation data to the router that subclasses supply.
 */
package menu

import navigation.NavAnimationData
import app.presentation.base.BaseViewModel
import com.obnevel.adapters.presentation.MenuScreen
import com.obnevel.adapters.presentation.flow.main.inner.profile.ProfileScreen
import com.obnevel.adapters.presentation.flow.main.inner.score.ScoreScreen
import app.tour.source.TourStore
import navigation.Navigator
import app.files.SoundHelper

abstract class MenuViewModel(
    navigator: Navigator,
    protected val soundHelper: SoundHelper,
    protected val userGateway: TourStore
) : BaseViewModel(navigator) {

    /**
     * Subclasses define how the screen is actually shown.
     */
    abstract val router: (Navigator, MenuScreen, NavAnimationData?) -> Unit

    fun openProfile(animationData: NavAnimationData) {
        soundHelper.playTick()
        router.invoke(navigator, ProfileScreen(), animationData)
    }

    fun openScore(animationData: NavAnimationData) {
        soundHelper.playTick()
        router.invoke(navigator, ScoreScreen(), animationData)
    }
}
