/*
 * Holds an integer progress value in LiveData. setProgress assigns it directly, which LiveData
 * allows only on the main thread.
 */
package app.ui.progress

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.presentation.base.BaseViewModel
import navigation.Navigator

class ProgressViewModel(navigator: Navigator) : BaseViewModel(navigator) {
    private val progressData = MutableLiveData<Int>()
    val progress: LiveData<Int> get() = progressData

    fun setProgress(progress: Int){ progressData.value = progress }
}
