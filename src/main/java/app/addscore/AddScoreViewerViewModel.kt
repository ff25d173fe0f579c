/*
 * Backs a screen that adds a viewer by email. setEmail stores the typed text, and onAddClicked
 * plays a tick and submits that text through the use case in viewModelScope. On success it emits
 * ViewerAddedEvent and then goes back; any exception goes to postError instead, with no event and
 * no navigation.
 */
package app.addscore

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.account.AddEmailUseCase
import app.files.SoundHelper
import app.livedata.setValueSafely
import app.presentation.base.BaseViewModel
import app.events.MutableEventLiveData
import event.ViewerAddedEvent
import kotlinx.coroutines.launch
import navigation.Navigator

internal class AddScoreViewerViewModel(
  navigator: Navigator,
  private val addScoreViewerInteractor: AddEmailUseCase,
  private val soundHelper: SoundHelper
) : BaseViewModel(navigator) {

  /**
   * Stays null until setEmail runs, so an add before any input submits null.
   */
  private var email: String? = null
  private val events = MutableEventLiveData<Any>()
  val liveEvents: LiveData<Any> = events

  fun onAddClicked() {
    soundHelper.playTick()
    viewModelScope.launch {
      try {
        addScoreViewerInteractor.addEmail(email)
        events.setValueSafely(ViewerAddedEvent)
        navigator.goBack()
      } catch (exception: Exception) {
        postError(exception)
      }
    }
  }

  fun onBackClicked() {
    soundHelper.playTick()
    navigator.goBack()
  }

  fun setEmail(newEmail: String) {
    email = newEmail
  }
}
