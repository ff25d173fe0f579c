package app.events

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A LiveData of single events: each value set is handed to the observers once, and a new observer
 * does not get a value that was already handled.
 */
open class MutableEventLiveData<T> : MutableLiveData<T>() {
    private var version = 0
    private val handled = HashMap<Observer<in T>, Int>()
    private val foreverWrappers = HashMap<Observer<in T>, Observer<in T>>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, wrap(observer))
    }

    @MainThread
    override fun observeForever(observer: Observer<in T>) {
        val wrapped = wrap(observer)
        foreverWrappers[observer] = wrapped
        super.observeForever(wrapped)
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        val registered: Observer<in T> = foreverWrappers.remove(observer) ?: observer
        super.removeObserver(registered)
    }

    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }

    private fun wrap(observer: Observer<in T>): Observer<in T> {
        val seen = intArrayOf(version)
        return Observer { value ->
            if (seen[0] < version) {
                seen[0] = version
                observer.onChanged(value)
            }
        }
    }
}
