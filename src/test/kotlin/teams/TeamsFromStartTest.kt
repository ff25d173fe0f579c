/*
 * Drives the team screens the way a user would, starting from AppActivity. Each result is checked
 * on screen and on the server through ServerAs HTTP calls. signedInAs is the usual entry point and
 * keeps its ServerAs in server. leaderboard, myTeams and openTeam each go one screen further from
 * there and wait for the next screen. Some tests add data through ServerAs before launching, and
 * some read the letters StubServer writes to mailDir. The rules tests enter refused input and
 * expect a field error or toast, and no change on the server.
 */
package teams

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.DeleteTeamDialog
import app.dialogs.DeleteTeamMemberDialogFragment
import app.dialogs.InviteDialog
import app.dialogs.LeaveTeamDialog
import app.members.ViewTeamFragment
import app.presentation.team.CreateTeamFragment
import app.tours.ToursFragment
import backend.StubServer
import com.obnevel.R
import com.obnevel.app.presentation.AppActivity
import host.FromStart
import leaderboard.EvriTixFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import userteams.presentation.UserTeamsFragment

/**
 * The team jobs from the app's start: signed in, the main menu's leaderboard button, its team tab
 * (my teams), the screens and dialogs driven through their views; results checked on the screen and
 * on the stand-in backend (seed: Fast Lane = Alex (owner) + Kim, Safe Drivers = Demo).
 */
@RunWith(RobolectricTestRunner::class)
class TeamsFromStartTest : FromStart() {

    /**
     * Assigned by signedInAs, or directly in the invite-link test. Any test that reads server must
     * first go through one of these.
     */
    private lateinit var server: ServerAs

    /** Signed in as the user (the server has had the first login), on the tours. */
    private fun signedInAs(email: String, password: String = "Test1234"): AppActivity {
        server = ServerAs(email, password)
        val activity = launch()
        signIn(activity, email, password)
        // Returns only once ToursFragment is showing, so every helper below starts from the tours
        // screen.
        waitForScreen<ToursFragment>(activity)
        return activity
    }

    /**
     * The screen type for waitForScreen is inferred from the return type, EvriTixFragment.
     */
    private fun leaderboard(activity: AppActivity): EvriTixFragment {
        activity.flow().click(R.id.menuLeaderboardBtn)
        return waitForScreen(activity)
    }

    /**
     * The team tab is reached only through the leaderboard, so each call to myTeams opens the
     * leaderboard first.
     */
    private fun myTeams(activity: AppActivity): UserTeamsFragment {
        leaderboard(activity).click(R.id.teamBtn)
        return waitForScreen(activity)
    }

    /**
     * first throws NoSuchElementException when no row's TextView with that id shows exactly the
     * name.
     */
    private fun View.named(id: Int, name: String): View =
        rows().first { it.findViewById<TextView>(id)?.text?.toString() == name }

    private fun UserTeamsFragment.rowOf(team: String): View {
        // The list fills in after the screen appears, and named would throw on a missing row, so
        // the row is waited for first.
        waitUntil("my team $team") { find(R.id.teamsList).rows().any { it.text(R.id.name) == team } }
        return find(R.id.teamsList).named(R.id.name, team)
    }

    private fun openTeam(activity: AppActivity, title: String): ViewTeamFragment {
        myTeams(activity).rowOf(title).findViewById<View>(R.id.name)!!.performClick()
        val team = waitForScreen<ViewTeamFragment>(activity)
        // Waits for both the title and a non-empty member count, so the member list has loaded
        // before a test reads it.
        waitUntil("team $title") { team.text(R.id.teamTitle) == title && team.text(R.id.teamMembersNumber).isNotEmpty() }
        return team
    }

    /**
     * mapNotNull drops rows that have no R.id.name view.
     */
    private fun leaderboardNames(board: EvriTixFragment) =
        board.find(R.id.teams).rows().mapNotNull { it.findViewById<TextView>(R.id.name)?.text?.toString() }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    // ---- jobs ----------------------------------------------------------------------------------

    @Test
    fun `a team created from my teams opens, trimmed`() {
        val activity = signedInAs("demo@example.com", "Demo1234")
        myTeams(activity).click(R.id.createBtn)
        val create = waitForScreen<CreateTeamFragment>(activity)
        (create.find(R.id.name) as TextView).text = "  Night Riders  "
        create.click(R.id.createBtn)

        val team = waitForScreen<ViewTeamFragment>(activity)
        waitUntil("the new team") { team.text(R.id.teamTitle) == "Night Riders" }
        // Sorted because the order the server returns is not asserted. The demo user keeps Safe
        // Drivers and gains the trimmed new team.
        assertEquals(listOf("Night Riders", "Safe Drivers"), server.teamNamesOf(server.userId).sorted())
    }

    @Test
    fun `the owner renames the team, removes a member and saves`() {
        val activity = signedInAs("alex@example.com")
        val team = openTeam(activity, "Fast Lane")
        // The seed gives Fast Lane two members, Alex and Kim.
        assertEquals("2 members", team.text(R.id.teamMembersNumber))
        waitUntil("owner") { team.find(R.id.editBtn).isEnabled }

        team.click(R.id.editBtn)
        (team.find(R.id.teamTitle) as TextView).text = "Faster Lane"
        repeat(5) { idle() } // the title reaches the view model after 300 ms
        // Member tiles show the first name, a line break, then the last name.
        team.find(R.id.teamMembers).named(R.id.name, "Kim\nLane").findViewById<View>(R.id.deleteBtn)!!.performClick()
        val dialog = waitForDialog<DeleteTeamMemberDialogFragment>(activity)
        assertTrue(dialog.text(R.id.title).contains("Kim Lane"))
        dialog.click(R.id.confirmBtn)
        // Only the screen is checked at this point; the server is checked after saving.
        waitUntil("the member gone from the list") { team.text(R.id.teamMembersNumber) == "1 member" }

        team.click(R.id.saveBtn)
        // Waits for both the hidden save button and the server's member list, so the save has
        // reached the server before the name is checked.
        waitUntil("saved") { team.find(R.id.saveBtn).visibility == View.GONE && server.memberNames("team-fast") == listOf("Alex") }
        // team-fast is the seeded Fast Lane's id on the server.
        assertEquals("Faster Lane", server.team("team-fast")["name"])
        assertEquals("Faster Lane", team.text(R.id.teamTitle))
    }

    @Test
    fun `a member picked as new owner and removed at once leaves the list`() {
        val activity = signedInAs("alex@example.com")
        val team = openTeam(activity, "Fast Lane")
        waitUntil("owner") { team.find(R.id.editBtn).isEnabled }
        team.click(R.id.editBtn)
        fun kim() = team.find(R.id.teamMembers).named(R.id.name, "Kim\nLane")
        // makeOwnerBtn becoming visible on Kim's tile is the sign that edit mode is on.
        waitUntil("edit mode") { kim().findViewById<View>(R.id.makeOwnerBtn)!!.visibility == View.VISIBLE }

        // Make owner, then delete on the same tile before the grid redraws.
        val tile = kim()
        // Both clicks go to the same tile view, taken before any redraw. The delete must still
        // win, leaving only Alex.
        tile.findViewById<View>(R.id.makeOwnerBtn)!!.performClick()
        tile.findViewById<View>(R.id.deleteBtn)!!.performClick()
        waitForDialog<DeleteTeamMemberDialogFragment>(activity).click(R.id.confirmBtn)

        waitUntil("the member gone from the list") { team.text(R.id.teamMembersNumber) == "1 member" }
        assertEquals(listOf("Alex\nRoad"), team.find(R.id.teamMembers).rows().mapNotNull { it.findViewById<TextView>(R.id.name)?.text?.toString() })
    }

    @Test
    fun `edit mode updates the member rows in place`() {
        val team = openTeam(signedInAs("alex@example.com"), "Fast Lane")
        waitUntil("owner") { team.find(R.id.editBtn).isEnabled }
        val events = mutableListOf<String>()
        (team.find(R.id.teamMembers) as RecyclerView).adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) { events += "changed" }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { events += "removed" }
        })
        team.click(R.id.editBtn)
        waitUntil("edit mode") { "changed" in events || "removed" in events }
        // distinct allows repeated change events. Any removal means the rows were dropped rather
        // than rebound in place.
        assertEquals(listOf("changed"), events.distinct())
    }

    @Test
    fun `a member invites by email, the server refuses a stranger with 403`() {
        val activity = signedInAs("alex@example.com")
        val team = openTeam(activity, "Fast Lane")

        team.click(R.id.inviteBtn)
        var dialog = waitForDialog<InviteDialog>(activity)
        (dialog.find(R.id.emailField) as TextView).text = " Demo@Example.COM "
        // The address has spaces and mixed case; the letter check below expects it trimmed and
        // lower-cased.
        dialog.click(R.id.inviteBtn)
        waitUntil("invite sent") { toast() == team.getString(R.string.invite_sent_successfully) }
        val letters = StubServer.mailDir().toFile().listFiles()!!.map { it.readText() }
        assertTrue(letters.any { it.startsWith("To: demo@example.com") && "teamId=team-fast" in it })

        // The dialog must close before the invite button is clicked again.
        waitUntil("dialog closed") { activity.dialogs().none { it is InviteDialog } }
        repeat(6) { idle() } // the invite button's throttle
        team.click(R.id.inviteBtn)
        dialog = waitForDialog(activity)
        (dialog.find(R.id.emailField) as TextView).text = "nobody@example.com"
        dialog.click(R.id.inviteBtn)
        // The server answers an address with no account with 403, and the app shows that as this
        // toast.
        waitUntil("403") { toast() == team.getString(R.string.error_not_suitable_user_invited) }
    }

    @Test
    fun `a member leaves a team`() {
        val activity = signedInAs("kim@example.com")
        val mine = myTeams(activity)
        val row = mine.rowOf("Fast Lane")
        // Kim is a member of Fast Lane but not its owner, so her row offers Leave.
        assertEquals(mine.getString(R.string.user_teams_leave), row.text(R.id.actionBtn))
        row.findViewById<View>(R.id.actionBtn)!!.performClick()
        waitForDialog<LeaveTeamDialog>(activity).click(R.id.confirmBtn)

        // Fast Lane was Kim's only team, so the list ends up empty.
        waitUntil("list emptied") { (mine.find(R.id.teamsList) as RecyclerView).adapter!!.itemCount == 0 }
        assertEquals(listOf("Alex"), server.memberNames("team-fast"))
    }

    @Test
    fun `the owner of a one-member team deletes it`() {
        val activity = signedInAs("demo@example.com", "Demo1234")
        val mine = myTeams(activity)
        val row = mine.rowOf("Safe Drivers")
        // Demo owns Safe Drivers and is its only member, so the row offers Delete.
        assertEquals(mine.getString(R.string.user_teams_delete), row.text(R.id.actionBtn))
        row.findViewById<View>(R.id.actionBtn)!!.performClick()
        val dialog = waitForDialog<DeleteTeamDialog>(activity)
        assertEquals("Delete the team Safe Drivers?", dialog.text(R.id.title))
        dialog.click(R.id.confirmBtn)

        waitUntil("list emptied") { (mine.find(R.id.teamsList) as RecyclerView).adapter!!.itemCount == 0 }
        // The server answers 404 for the deleted team.
        assertEquals(404, server.status("GET", "teams/team-safe"))
    }

    @Test
    fun `the leaderboard pages by 30, searches and joins`() {
        val alex = ServerAs("alex@example.com", "Test1234")
        (1..31).forEach { alex.createTeam("Paging %02d".format(it)) }
        val activity = signedInAs("kim@example.com")
        val board = leaderboard(activity)
        // Kim's own team (Fast Lane, on the first page) is left out; the next page still follows.
        waitUntil("first page") { leaderboardNames(board).size == 29 }

        // Scrolled to the end, then on to the footer that the scrolling shows: the next page.
        val list = board.find(R.id.teams) as RecyclerView
        list.smoothScrollToPosition(29)
        repeat(10) { idle() }
        list.smoothScrollToPosition(list.adapter!!.itemCount - 1)
        // 31 new teams plus Fast Lane and Safe Drivers make 33. Leaving out Kim's own team gives
        // 32, which is 29 on the first page and 3 on the second.
        waitUntil("second page") { leaderboardNames(board).size == 32 }

        board.click(R.id.showFilterBtn)
        (board.find(R.id.filter) as TextView).text = "Sa"
        repeat(5) { idle() }
        // A two-letter filter leaves all 32 names in place.
        assertEquals(32, leaderboardNames(board).size)
        (board.find(R.id.filter) as TextView).text = "Safe"
        waitUntil("search") { leaderboardNames(board) == listOf("Safe Drivers") }

        board.find(R.id.teams).named(R.id.name, "Safe Drivers").findViewById<View>(R.id.joinBtn)!!.performClick()
        val team = waitForScreen<ViewTeamFragment>(activity)
        waitUntil("joined team") { team.text(R.id.teamTitle) == "Safe Drivers" }
        // Kim is added next to Safe Drivers' existing member.
        assertEquals(listOf("Dana", "Kim"), server.memberNames("team-safe"))
    }

    @Test
    fun `the leaderboard shows its teams again when its screen comes back`() {
        val activity = signedInAs("kim@example.com")
        val board = leaderboard(activity)
        waitUntil("teams") { leaderboardNames(board).contains("Safe Drivers") && board.find(R.id.teams).isShown }
        board.click(R.id.teamBtn)
        waitForScreen<UserTeamsFragment>(activity)

        // Going back from my teams must show the leaderboard's list again, with its spinner
        // hidden.
        activity.onBackPressed()
        val again = waitForScreen<EvriTixFragment>(activity)
        waitUntil("teams shown again") { again.find(R.id.teams).isShown && !again.find(R.id.progressSpinner).isShown }
        assertTrue(leaderboardNames(again).contains("Safe Drivers"))
    }

    @Test
    fun `the team screen shows 30 members a page, the next page on scrolling to the end`() {
        val alex = ServerAs("alex@example.com", "Test1234")
        (1..31).forEach { alex.signUpAndJoin("team-fast", "crew$it@example.com", "Crew %02d".format(it)) }
        val activity = signedInAs("alex@example.com")
        val team = openTeam(activity, "Fast Lane")
        // Only the first page of 30 is counted before scrolling.
        assertEquals("30 members", team.text(R.id.teamMembersNumber))

        // Scrolled to the end, then on to the footer that the scrolling shows: the next page.
        val list = team.find(R.id.teamMembers) as RecyclerView
        list.smoothScrollToPosition(29)
        repeat(10) { idle() }
        list.smoothScrollToPosition(list.adapter!!.itemCount - 1)
        waitUntil("second page") { team.text(R.id.teamMembersNumber) == "33 members" }
        val names = list.rows().mapNotNull { it.findViewById<TextView>(R.id.name)?.text?.toString() }
        // The last three tiles come from the second page, each with the last name Crew.
        assertEquals(listOf("Crew 29\nCrew", "Crew 30\nCrew", "Crew 31\nCrew"), names.takeLast(3))
    }

    @Test
    fun `my teams lists each team by title with leave or delete`() {
        val activity = signedInAs("alex@example.com")
        // The team is created on the server after launch but before my teams opens, so it appears
        // in the list.
        server.createTeam("A Solo Run")
        val list = myTeams(activity).also { it.rowOf("Fast Lane") }.find(R.id.teamsList).rows()

        // Alex owns both teams. Fast Lane, with two members, offers Leave, while A Solo Run, with
        // one member, offers Delete.
        assertEquals(listOf("A Solo Run" to "Delete", "Fast Lane" to "Leave"), list.map { it.text(R.id.name) to it.text(R.id.actionBtn) })
    }

    @Test
    fun `the invite link brings a removed member back into the team and opens it`() {
        val alex = ServerAs("alex@example.com", "Test1234")
        // Kim is removed first, so only the invite link can bring her back.
        alex.removeFromTeam("team-fast", "user-kim")
        alex.invite("team-fast", "kim@example.com")
        val letter = StubServer.mailDir().toFile().listFiles()!!.map { it.readText() }.single { it.startsWith("To: kim@example.com") }
        val link = Regex("\\S*assign-to-team\\S*").find(letter)!!.value
        server = ServerAs("kim@example.com", "Test1234")
        // A first launch signs Kim in and is then destroyed, so the launch with the link finds her
        // already signed in.
        val first = Robolectric.buildActivity(AppActivity::class.java).setup()
        signIn(first.get(), "kim@example.com", "Test1234")
        waitForScreen<ToursFragment>(first.get())
        first.pause().stop().destroy()

        // The link from the letter opens the app as an ACTION_VIEW intent.
        val activity = Robolectric.buildActivity(AppActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        val team = waitForScreen<ViewTeamFragment>(activity)
        waitUntil("the team") { team.text(R.id.teamTitle) == "Fast Lane" }
        assertEquals(listOf("Alex", "Kim"), server.memberNames("team-fast"))
    }

    // ---- rules ---------------------------------------------------------------------------------

    private fun layoutError(fragment: androidx.fragment.app.Fragment, id: Int) =
        (fragment.find(id) as com.google.android.material.textfield.TextInputLayout).error?.toString()

    @Test
    fun `a team title takes 1-30 characters, a taken name shows the server's message`() {
        val activity = signedInAs("demo@example.com", "Demo1234")
        myTeams(activity).click(R.id.createBtn)
        val create = waitForScreen<CreateTeamFragment>(activity)
        val wrong = create.getString(R.string.error_incorrect_team_name)
        // The inputs are blank, 31 characters, and " fast lane ", which clashes with Fast Lane
        // once trimmed and has its case ignored. That clash brings the server's message.
        for ((title, error) in listOf("   " to wrong, "a".repeat(31) to wrong, " fast lane " to "A team with this name already exists")) {
            (create.find(R.id.name) as TextView).text = title
            repeat(6) { idle() } // the create button's throttle
            create.click(R.id.createBtn)
            waitUntil("error for '$title'") { layoutError(create, R.id.nameContainer) == error }
        }
        // Each refusal leaves the create screen showing.
        assertTrue(activity.shownScreen() === create)
        assertEquals(listOf("Safe Drivers"), server.teamNamesOf(server.userId))
    }

    @Test
    fun `an invitee's email must be well-formed and not your own`() {
        val activity = signedInAs("alex@example.com")
        openTeam(activity, "Fast Lane").click(R.id.inviteBtn)
        val dialog = waitForDialog<InviteDialog>(activity)
        // The user's own address, padded and upper-cased, still counts as their own.
        val rules = listOf("not an email" to R.string.error_incorrect_format, " ALEX@example.com " to R.string.error_same_as_user_email)
        for ((email, error) in rules) {
            (dialog.find(R.id.emailField) as TextView).text = email
            repeat(6) { idle() } // the invite button's throttle
            dialog.click(R.id.inviteBtn)
            waitUntil("error for '$email'") { layoutError(dialog, R.id.emailContainer) == dialog.getString(error) }
        }
        assertTrue(dialog.isResumed)
        // Neither refusal sends a letter.
        assertTrue(StubServer.mailDir().toFile().listFiles().isNullOrEmpty())
    }

    @Test
    fun `joining is refused after a removal (400), for a deleted team (404) and at 30 teams`() {
        // Kim is removed before the app starts, so joining Fast Lane again gets a 400.
        ServerAs("alex@example.com", "Test1234").removeFromTeam("team-fast", "user-kim")
        val activity = signedInAs("kim@example.com")
        var board = leaderboard(activity)
        waitUntil("teams") { leaderboardNames(board).containsAll(listOf("Fast Lane", "Safe Drivers")) }

        board.find(R.id.teams).named(R.id.name, "Fast Lane").findViewById<View>(R.id.joinBtn)!!.performClick()
        waitUntil("400") { toast() == board.getString(R.string.error_cant_return_to_team) }
        // Demo deletes Safe Drivers on the server while Kim's leaderboard still lists it.
        ServerAs("demo@example.com", "Demo1234").call("DELETE", "teams/team-safe")
        repeat(7) { idle() } // the join button's throttle
        board.find(R.id.teams).named(R.id.name, "Safe Drivers").findViewById<View>(R.id.joinBtn)!!.performClick()
        waitUntil("404") { toast() == board.getString(R.string.error_team_is_deleted) && "Safe Drivers" !in leaderboardNames(board) }

        (1..30).forEach { server.createTeam("Mine %02d".format(it)) }
        // Going to the tours and back reloads the leaderboard, so it includes the new state.
        activity.flow().click(R.id.menuToursBtn)
        waitForScreen<ToursFragment>(activity)
        board = leaderboard(activity)
        board.click(R.id.showFilterBtn)
        (board.find(R.id.filter) as TextView).text = "Fast"
        waitUntil("search") { leaderboardNames(board) == listOf("Fast Lane") }
        repeat(7) { idle() } // the join button's throttle
        board.find(R.id.teams).named(R.id.name, "Fast Lane").findViewById<View>(R.id.joinBtn)!!.performClick()
        waitUntil("cap") { toast() == board.getString(R.string.error_team_limit_reached) }
        // The refused join leaves Kim at 30 teams.
        assertEquals(30, server.teamNamesOf(server.userId).size)
    }
}
