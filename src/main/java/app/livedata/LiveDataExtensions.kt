/*
 * Sets a LiveData value directly on the main thread and posts it from any other thread.
 */
package app.livedata

import android.os.Looper
import androidx.lifecycle.MutableLiveData

fun MutableLiveData<Unit>.triggerUpdate() {
    setValueSafely(Unit)
}

fun <T> MutableLiveData<T>.setValueSafely(
    value: T
) {
    if (Looper.getMainLooper().thread == Thread.currentThread()) {
        this.value = value
    } else {
        // Posts made before the main thread runs them are merged, so only the last value arrives.
        postValue(value)
    }
}
