/*
 * Base for the app's view models: it gives subclasses the navigator and coroutine contexts tied to
 * the view model's lifetime. Errors that subclasses push through postError reach observers as the
 * ErrorSource stream.
 */
package app.presentation.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.setValueSafely
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import navigation.Navigator
import app.events.MutableEventLiveData

abstract class BaseViewModel(
    protected val navigator: Navigator
) : ViewModel(), ErrorSource {

    /**
     * Taken from viewModelScope, so work started with it is cancelled when the view model is
     * cleared; ioScope is the same context moved to Dispatchers.IO.
     */
    protected val scope: CoroutineContext get() = viewModelScope.coroutineContext
    protected val ioScope: CoroutineContext get() = scope + Dispatchers.IO

    /**
     * Kept private and mutable; outside code sees it only as the read-only errors LiveData.
     */
    private val errorEvents = MutableEventLiveData<Throwable>()
    override val errors: LiveData<Throwable> = errorEvents

    /**
     * Open so subclasses can extend error reporting; by default it hands the throwable to
     * errorEvents through setValueSafely.
     */
    open fun postError(t: Throwable) {
        errorEvents.setValueSafely(t)
    }
}
