/*
 * Backs a delete-member confirmation. setScreen stores the member, and both actions play a tick
 * sound before going back. Only confirmDelete first emits a RemoveMemberEvent carrying that member
 * on events.
 */
package app.teammember

import androidx.lifecycle.LiveData
import app.files.SoundHelper
import app.livedata.setValueSafely
import app.model.video.RemoveMemberEvent
import app.model2.TeamMember
import app.presentation.base.BaseViewModel
import com.obnevel.adapters.presentation.distinct.deleteteammember.DeleteTeamMemberScreen
import navigation.Navigator
import app.events.MutableEventLiveData

internal class DeleteTeamMemberViewModel(
    navigator: Navigator,
    private val soundHelper: SoundHelper
) : BaseViewModel(navigator) {
    /**
     * setScreen must run before confirmDelete, or reading this lateinit throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var member: TeamMember

    private val _events: MutableEventLiveData<Any> = MutableEventLiveData()
    val events: LiveData<Any> = _events

    fun setScreen(screen: DeleteTeamMemberScreen) {
        member = screen.member
    }

    fun cancel() {
        soundHelper.playTick()
        navigator.goBack()
    }

    fun confirmDelete() {
        soundHelper.playTick()
        _events.setValueSafely(RemoveMemberEvent(member))
        navigator.goBack()
    }
}
