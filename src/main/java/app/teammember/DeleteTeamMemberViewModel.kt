package app.teammember

import androidx.lifecycle.LiveData
import app.files.SoundHelper
import app.livedata.setValueSafely
import app.model.video.DeleteTeamMemberEvent
import app.model2.TeamMember
import app.presentation.base.BaseViewModel
import com.obnevel.adapters.presentation.distinct.deleteteammember.DeleteTeamMemberScreen
import pg.h_2
import ue.a_2

internal class DeleteTeamMemberViewModel(
    navigator: h_2,
    private val soundHelper: SoundHelper
) : BaseViewModel(navigator) {
    /**
     * Set only by setScreen; calling confirmDelete first throws
     * UninitializedPropertyAccessException because the property is lateinit.
     */
    private lateinit var member: TeamMember

    private val _events: a_2<Any> = a_2()
    val events: LiveData<Any> = _events

    fun setScreen(screen: DeleteTeamMemberScreen) {
        member = screen.member
    }

    fun cancel() {
        soundHelper.playClickSound()
        navigator.goBack()
    }

    /**
     * Only confirmation posts the delete event; cancel navigates back without emitting anything.
     */
    fun confirmDelete() {
        soundHelper.playClickSound()
        _events.setValueSafely(DeleteTeamMemberEvent(member))
        navigator.goBack()
    }
}
