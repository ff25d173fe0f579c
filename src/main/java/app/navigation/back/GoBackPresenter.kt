/*
 * On a back click, plays the tick sound first and then tells the navigator to go back.
 */
package app.navigation.back

import app.files.SoundHelper
import navigation.Navigator
import app.presentation.base.BaseViewModel

class GoBackPresenter(
    navigator: Navigator,
    private val soundHelper: SoundHelper
) : BaseViewModel(navigator) {

    fun onBackClicked() {
        soundHelper.playTick()
        navigator.goBack()
    }
}
