/*
 * Both exit methods play a tick sound first, then go back one or two steps through the navigator.
 */
package sounds

import app.files.SoundHelper
import app.presentation.base.BaseViewModel
import navigation.Navigator

class SoundScreenModel(navigator: Navigator, private val soundHelper: SoundHelper) : BaseViewModel(navigator) {

    fun exit() {
        soundHelper.playTick()
        navigator.goBack()
    }

    fun exitTwice() {
        soundHelper.playTick()
        navigator.goBack()
        navigator.goBack()
    }
}
