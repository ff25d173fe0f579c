package teams

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.account.LoginInteractor
import app.dialogs.DeleteTeamMemberDialogFragment
import app.dialogs.InviteDialog
import app.dialogs.LeaveTeamDialog
import app.model.video.InviteEvent
import app.model.video.RefreshEvent
import app.model.video.RemoveMemberEvent
import app.model2.TeamMember
import app.network2.ApiBaseUrl
import app.presentation.base.AppViewModel
import app.tour.source.TourStore
import backend.StubServer
import com.obnevel.R
import com.obnevel.adapters.presentation.distinct.deleteteammember.DeleteTeamMemberScreen
import com.obnevel.adapters.presentation.distinct.invitemember.InviteMemberScreen
import com.obnevel.adapters.presentation.distinct.leaveteam.LeaveTeamScreen
import com.obnevel.app.presentation.AppActivity
import kotlinx.coroutines.runBlocking
import navigation.Navigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The team dialogs in the running app (App, AppActivity, the stand-in backend): opened through the
 * navigator, driven through their views; their results reach the activity's event bus.
 */
@RunWith(RobolectricTestRunner::class)
class TeamDialogsTest {

    private lateinit var activity: AppActivity
    private val events = mutableListOf<Any>()

    @Before
    fun start() {
        System.setProperty(ApiBaseUrl.PROPERTY, "http://localhost:${StubServer.start(0)}/")
        activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        idle()
        activity.getViewModel<AppViewModel>().screens.observeForever { events += it }
    }

    @After
    fun stop() {
        stopKoin()
        StubServer.stop()
        System.clearProperty(ApiBaseUrl.PROPERTY)
    }

    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    private fun login(email: String, password: String) = runBlocking {
        get<LoginInteractor>(LoginInteractor::class.java).invoke(email, password)
    }

    private inline fun <reified T : DialogFragment> shown(): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    @Test
    fun `invite dialog sends the trimmed lower-cased address`() {
        login("demo@example.com", "Demo1234")
        get<Navigator>(Navigator::class.java).navigate(InviteMemberScreen())
        idle()
        val view = shown<InviteDialog>()!!.requireView()

        view.findViewById<TextView>(R.id.emailField)!!.text = " Kim@Example.com "
        view.findViewById<TextView>(R.id.inviteBtn)!!.performClick()
        idle()

        assertEquals(InviteEvent("kim@example.com"), events.last())
        assertEquals(null, shown<InviteDialog>())
    }

    @Test
    fun `leave dialog leaves the team`() {
        login("kim@example.com", "Test1234")
        get<Navigator>(Navigator::class.java).navigate(LeaveTeamScreen("team-fast"))
        idle()

        shown<LeaveTeamDialog>()!!.requireView().findViewById<TextView>(R.id.confirmBtn)!!.performClick()
        idle()

        assertTrue(events.last() is RefreshEvent)
        assertTrue(runBlocking { get<TourStore>(TourStore::class.java).listAll() }.isEmpty())
        assertEquals(null, shown<LeaveTeamDialog>())
    }

    @Test
    fun `remove-member dialog names the member and hands it to the team screen`() {
        login("alex@example.com", "Test1234")
        val kim = TeamMember("user-kim", "Kim", "Lane", null)
        get<Navigator>(Navigator::class.java).navigate(DeleteTeamMemberScreen(kim))
        idle()
        val view = shown<DeleteTeamMemberDialogFragment>()!!.requireView()
        assertTrue(view.findViewById<TextView>(R.id.title)!!.text.contains("Kim Lane"))

        view.findViewById<TextView>(R.id.confirmBtn)!!.performClick()
        idle()

        assertEquals(RemoveMemberEvent(kim), events.last())
        assertEquals(null, shown<DeleteTeamMemberDialogFragment>())
    }
}
