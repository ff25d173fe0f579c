package app.ui.progress

import androidx.lifecycle.LiveData
import androidx.lifecycle.d0_2
import androidx.lifecycle.q0_2
import app.presentation.base.BaseViewModel
import pg.Navigator

class ProgressViewModel(navigator: Navigator) : BaseViewModel(navigator) {
    private val progressData = d0_2<Int>()
    /**
     * Only setProgress writes progressData; outside code gets a LiveData with no setter.
     */
    val progress: LiveData<Int> get() = q0_2.a(progressData)

    fun setProgress(progress: Int){ progressData.o(progress) }
}
