/*
 * Backs a delete-confirmation screen: cancel plays a tick and goes back, while confirm plays a
 * tick, deletes the content in a coroutine and goes back only on success, posting any exception
 * instead.
 */
package app.deletevideo

import androidx.lifecycle.viewModelScope
import app.account.ContentDeleteInteractor
import app.files.SoundHelper
import app.presentation.base.BaseViewModel
import kotlinx.coroutines.launch
import navigation.Navigator

class DeleteVideoViewModel(
        navigator: Navigator,
        private val deleteVideoInteractor: ContentDeleteInteractor,
        private val soundHelper: SoundHelper
) : BaseViewModel(navigator) {

    /**
     * Must be assigned before confirm runs, or accessing it throws.
     */
    lateinit var driveId: String

    fun cancel() {
        soundHelper.playTick()
        navigator.goBack()
    }

    fun confirm() {
        soundHelper.playTick()
        viewModelScope.launch {
            try {
                deleteVideoInteractor.deleteContent(driveId)
                navigator.goBack()
            } catch (e: Exception) {
                postError(e)
            }
        }
    }
}
