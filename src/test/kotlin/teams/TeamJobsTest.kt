package teams

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.presentation.base.AppViewModel
import androidx.lifecycle.LiveData
import app.account.LoginInteractor
import app.createteam.CreateTeamViewModel
import app.leaveteam.LeaveTeamViewModel
import app.model.video.InviteEvent
import app.model.video.RefreshEvent
import app.model.video.RemoveMemberEvent
import app.model2.Team
import app.network2.ApiBaseUrl
import app.tour.source.TourStore
import backend.StubServer
import com.obnevel.adapters.data.entities.exceptions.BackendException
import com.obnevel.app.data.room.AppDatabase
import com.obnevel.domain.enitites.exceptions.NoSuchTeamException
import com.obnevel.domain.enitites.exceptions.NotSuitableUserInvitedException
import com.obnevel.domain.enitites.exceptions.TeamBlacklistException
import com.obnevel.domain.enitites.exceptions.validation.EmailValidationException
import com.obnevel.domain.enitites.exceptions.validation.MemberCandidateValidationException
import com.obnevel.domain.enitites.exceptions.validation.TeamTitleValidationException
import emailentry.EmailEntryViewModel
import evritix.EvriTixViewModel
import kotlinx.coroutines.runBlocking
import navigation.NavAnimationData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import setup.FlowModules
import teamdelete.DeleteTeamViewModel
import viewteam.ViewTeamViewModel

/**
 * The team jobs through their view models as the app's Koin modules build them, against the
 * stand-in backend (the screens wait for AppViewModel to join the build).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TeamJobsTest {

    private val anim = object : NavAnimationData {}

    @Before
    fun start() {
        System.setProperty(ApiBaseUrl.PROPERTY, "http://localhost:${StubServer.start(0)}/")
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                listOf(
                    FlowModules.appModule(), FlowModules.dataModule(), FlowModules.networkModule(),
                    FlowModules.repositoryModule(), FlowModules.interactorModule(), FlowModules.presentationModule()
                )
            )
        }
    }

    @After
    fun stop() {
        get(AppDatabase::class.java).close()
        stopKoin()
        StubServer.stop()
        System.clearProperty(ApiBaseUrl.PROPERTY)
    }

    private fun login(email: String, password: String) = runBlocking {
        get(LoginInteractor::class.java).invoke(email, password)
    }

    private val gateway get() = get(TourStore::class.java)

    /** Every value the live data hands out from now on. */
    private fun <T> collect(live: LiveData<T>): MutableList<T> = mutableListOf<T>().also { list -> live.observeForever { list += it } }

    /** Runs the main looper until the condition holds (the calls finish on OkHttp threads). */
    private fun waitUntil(about: () -> Any? = { null }, condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out; ${about()}")
    }

    private fun myTeams() = runBlocking { gateway.listAll() }

    @Test
    fun `create a team with a trimmed title`() {
        login("demo@example.com", "Demo1234")
        val vm = get(CreateTeamViewModel::class.java)
        val errors = collect(vm.errors)

        vm.setTeamTitle("  Night Riders  ")
        vm.onCreateClicked(anim)
        waitUntil({ errors }) { myTeams().any { it.title == "Night Riders" } }

        vm.setTeamTitle("   ")
        vm.onCreateClicked(anim)
        waitUntil({ errors }) { errors.any { it is TeamTitleValidationException } }
        vm.setTeamTitle("fast lane")
        vm.onCreateClicked(anim)
        // The server's 400 (a name taken) comes back with its status, for the name field.
        waitUntil({ errors }) { errors.any { (it as? BackendException)?.errorModel?.status == 400 } }
    }

    @Test
    fun `the owner views the team, removes a member and renames it`() {
        login("alex@example.com", "Test1234")
        val vm = get(ViewTeamViewModel::class.java)
        val members = collect(vm.membersList)
        val owner = collect(vm.isOwnerLive)
        vm.setTeamId("team-fast")
        waitUntil { members.lastOrNull()?.size == 2 && owner.lastOrNull() == true }
        val kim = members.last().first { it.member.firstName == "Kim" }.member

        vm.startEdit()
        vm.eventHandler.onChanged(RemoveMemberEvent(kim))
        vm.setTitle("Faster Lane")
        vm.saveChanges()
        waitUntil { runBlocking { gateway.findOne("team-fast") }.memberCount == 1 && members.last().size == 1 }
        val team = runBlocking { gateway.findOne("team-fast") }
        assertEquals("Faster Lane", team.title)
        assertEquals(1, team.memberCount)
    }

    @Test
    fun `invite rules and the server's 403`() {
        login("demo@example.com", "Demo1234")
        val entry = get(EmailEntryViewModel::class.java)
        val results = collect(entry.result)
        val entryErrors = collect(entry.errors)
        entry.setEmail("  Alex@Example.COM ")
        entry.submit()
        waitUntil { results.lastOrNull() == InviteEvent("alex@example.com") }
        entry.setEmail("DEMO@example.com")
        entry.submit()
        waitUntil { entryErrors.lastOrNull() is MemberCandidateValidationException }
        entry.setEmail("not an email")
        entry.submit()
        waitUntil { entryErrors.lastOrNull() is EmailValidationException }

        val team = get(ViewTeamViewModel::class.java)
        val invites = collect(team.inviteLive)
        val errors = collect(team.errors)
        team.setTeamId("team-safe")
        team.eventHandler.onChanged(InviteEvent("alex@example.com"))
        waitUntil { invites.size == 1 }
        team.eventHandler.onChanged(InviteEvent("nobody@example.com"))
        waitUntil { errors.lastOrNull() is NotSuitableUserInvitedException }
    }

    @Test
    fun `leave a team and delete a team`() {
        login("kim@example.com", "Test1234")
        val leave = get(LeaveTeamViewModel::class.java)
        val left = collect(leave.stateLiveData)
        leave.setTeamId("team-fast")
        leave.onLeaveClicked()
        waitUntil { left.lastOrNull() is RefreshEvent }
        assertTrue(myTeams().isEmpty())

        login("demo@example.com", "Demo1234")
        val delete = get(DeleteTeamViewModel::class.java)
        val deleted = collect(delete.result)
        delete.setTeamId("team-safe")
        delete.onDeleteClicked()
        waitUntil { deleted.lastOrNull() is RefreshEvent }
        assertTrue(myTeams().isEmpty())
    }

    @Test
    fun `leaderboard pages by 30 and ignores 1-2 character searches`() {
        login("alex@example.com", "Test1234")
        runBlocking {
            (1..31).forEach { gateway.findMany("Paging %02d".format(it), emptyList()) }
            gateway.renameItem("user-kim", "team-fast")
        }
        login("kim@example.com", "Test1234")
        val vm = get(EvriTixViewModel::class.java)
        val teams = collect(vm.teams)
        waitUntil { teams.lastOrNull()?.size == 30 }
        // Scrolled to the end: the next page.
        vm.retryLoad()
        waitUntil { teams.last().size == 33 }

        vm.setSearchQuery("Pa")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(33, teams.last().size)
        vm.setSearchQuery("Safe")
        waitUntil { teams.last().map(Team::title) == listOf("Safe Drivers") }
    }

    @Test
    fun `joining - the 30-team cap, 400 and 404`() {
        login("alex@example.com", "Test1234")
        runBlocking {
            gateway.findMany("Open", emptyList())
            gateway.renameItem("user-kim", "team-fast") // removed by the owner: barred (400)
        }
        login("kim@example.com", "Test1234")
        val vm = get(EvriTixViewModel::class.java)
        val teams = collect(vm.teams)
        val errors = collect(vm.errors)
        waitUntil { teams.lastOrNull()?.size == 3 }
        vm.onJoinClicked(teams.last().first { it.id == "team-fast" }, anim)
        waitUntil { errors.lastOrNull() is TeamBlacklistException }
        vm.onJoinClicked(Team("no-such-team", "Gone", 0, null, "x", 1), anim)
        waitUntil { (errors.lastOrNull() as? NoSuchTeamException)?.teamId == "no-such-team" }
        vm.onJoinClicked(teams.last().first { it.title == "Open" }, anim)
        waitUntil { myTeams().map(Team::title) == listOf("Open") }

        runBlocking { (1..29).forEach { gateway.findMany("Mine %02d".format(it), emptyList()) } }
        val full = get(EvriTixViewModel::class.java)
        val shown = collect(full.teams)
        val refused = collect(full.teamFull)
        waitUntil { shown.lastOrNull()?.isNotEmpty() == true }
        full.onJoinClicked(shown.last().first(), anim)
        waitUntil { refused.size == 1 }
        assertFalse(myTeams().any { it.id == shown.last().first().id })
    }

    @Test
    fun `the invite link joins the team and opens it`() {
        login("alex@example.com", "Test1234")
        runBlocking { gateway.rename("team-fast", "Demo@Example.com") }
        val letter = java.io.File(StubServer.mailDir().toFile(), "").listFiles()!!.map { it.readText() }
            .single { it.startsWith("To: demo@example.com") && "assign-to-team" in it }
        val link = Regex("\\S*assign-to-team\\S*").find(letter)!!.value

        login("demo@example.com", "Demo1234")
        val app = get(AppViewModel::class.java)
        assertTrue(runBlocking { app.handleDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse(link))) })
        assertTrue(myTeams().any { it.id == "team-fast" })
    }
}
