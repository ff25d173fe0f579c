package mainflow

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.alnotia.ui.AlnoTiaFragment
import app.data.impl.SoundEffectsPlayer
import app.files.SoundHelper
import app.levels2.LevelsFragment
import app.main.flow.MainFlowFragment
import app.network2.ApiBaseUrl
import app.signin.SignInFragment
import app.tours.ToursFragment
import app.ui.FlowHost
import backend.StubServer
import leaderboard.EvriTixFragment
import app.training.TrainingFragment
import com.obnevel.R
import com.obnevel.adapters.presentation.flow.main.inner.levels.LevelsScreen
import com.obnevel.adapters.presentation.flow.main.inner.score.ScoreScreen
import com.obnevel.app.presentation.AppActivity
import navigation.Navigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import screens.ScreenResolver
import scores.ScoresFragment
import java.time.Duration

/**
 * The main flow's jobs from the app's start: AppActivity under Robolectric, the stand-in backend
 * behind the app's base URL setting, the demo user (results: Main Street 720 points, School Zone
 * 430), the screens driven through their views.
 */
@RunWith(RobolectricTestRunner::class)
class MainFlowJobsTest {

    @Before
    fun start() {
        System.setProperty(ApiBaseUrl.PROPERTY, "http://localhost:${StubServer.start(0)}/")
    }

    @After
    fun stop() {
        stopKoin()
        StubServer.stop()
        System.clearProperty(ApiBaseUrl.PROPERTY)
    }

    // ---- jobs ----------------------------------------------------------------------------------

    @Test
    fun `launch with a stored confirmed user opens the main flow on tours`() {
        val first = Robolectric.buildActivity(AppActivity::class.java).setup()
        signIn(first.get())
        waitForScreen<TrainingFragment>(first.get())
        first.pause().stop().destroy()

        val activity = launch()
        waitForScreen<ToursFragment>(activity)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.appContainer) is MainFlowFragment)
    }

    @Test
    fun `an available tour opens its levels, as training for a training tour, an upcoming one nothing`() {
        val tours = signedIn()
        waitUntil("tours") { tours.titles(R.id.availableToursRecycler) == listOf("City Basics", "Highway Training") }
        assertEquals(listOf("Night Driving"), tours.titles(R.id.upcomingToursRecycler))

        tours.clickRow(R.id.upcomingToursRecycler, "Night Driving")
        assertTrue(tours.activity().shownScreen() === tours)

        tours.clickRow(R.id.availableToursRecycler, "Highway Training")
        val levels = waitForScreen<LevelsFragment>(tours.activity())
        assertEquals(LevelsScreen("tour-highway", true), get(ScreenResolver::class.java).getScreen(levels))
        waitUntil("tour title") { levels.text(R.id.tourTitle) == "Highway Training" }
    }

    @Test
    fun `about a tour shows its text and photo`() {
        val levels = openCityBasics()
        waitUntil("about button") { levels.find(R.id.alnoTiaBtn).visibility == View.VISIBLE }
        levels.click(R.id.alnoTiaBtn)

        val about = waitForScreen<AlnoTiaFragment>(levels.activity())
        waitUntil("about text") { about.text(R.id.tourTitle) == "City Basics" }
        assertTrue(about.text(R.id.info).startsWith("Learn to spot the critical items"))
        assertEquals(View.VISIBLE, about.find(R.id.photo).visibility)
    }

    @Test
    fun `levels show their locks, and a drive that is not downloaded does not open`() {
        val levels = openCityBasics()
        waitUntil("second level") { levels.activity().findViewById<View>(R.id.secondLevelContainer)?.isShown == true }
        val first = levels.activity().findViewById<View>(R.id.firstLevelContainer)!!
        val second = levels.activity().findViewById<View>(R.id.secondLevelContainer)!!
        assertEquals("Level 1", first.findViewById<TextView>(R.id.levelItemTitle)!!.text.toString())

        // Level 1: Main Street passed (720), School Zone open after it but not passed (430).
        val mainStreet = first.driveRow("Main Street")
        val schoolZone = first.driveRow("School Zone")
        assertEquals("720", mainStreet.findViewById<TextView>(R.id.score)!!.text.toString())
        assertEquals(View.GONE, schoolZone.findViewById<View>(R.id.lockedLabel)!!.visibility)
        assertEquals(View.VISIBLE, schoolZone.findViewById<View>(R.id.downloadBtn)!!.visibility)
        // Level 2 stays locked on the server until every drive of level 1 is passed.
        val rushHour = second.driveRow("Rush Hour")
        assertEquals(View.VISIBLE, rushHour.findViewById<View>(R.id.lockedLabel)!!.visibility)
        assertEquals(View.GONE, rushHour.findViewById<View>(R.id.downloadBtn)!!.visibility)

        mainStreet.findViewById<View>(R.id.driveClickableContainer)!!.performClick()
        idle()
        assertEquals(levels.getString(R.string.drive_isnt_downloaded), ShadowToast.getTextOfLatestToast())
        assertTrue(levels.activity().shownScreen() === levels)
    }

    @Test
    fun `scores show the totals per tour and share them`() {
        val tours = signedIn()
        // The user reaches it from the profile's score tab (the profile branch's ProfileFragment).
        get(Navigator::class.java).navigate(ScoreScreen())
        val scores = waitForScreen<ScoresFragment>(tours.activity())
        waitUntil("scores") { (scores.find(R.id.scores) as RecyclerView).adapter!!.itemCount > 0 }

        val rows = scores.find(R.id.scores).rows()
        assertEquals(1, rows.size)
        val city = rows[0]
        assertEquals("City Basics", city.findViewById<TextView>(R.id.tourTitle)!!.text.toString())
        assertEquals("1150", city.findViewById<TextView>(R.id.totalPoints)!!.text.toString())
        assertEquals("1150", scores.text(R.id.totalPoints))

        scores.click(R.id.shareBtn)
        val chooser = shadowOf(tours.activity()).nextStartedActivity
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(scores.getString(R.string.share_all, 1150), share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun `the toolbar's back button goes back with a tick`() {
        val levels = openCityBasics()
        val activity = levels.activity()
        val flow = activity.supportFragmentManager.findFragmentById(R.id.appContainer)!!
        val sounds = shadowOf(tickPool())
        sounds.clearPlayed()

        flow.click(R.id.backBtn)
        waitForScreen<ToursFragment>(activity)
        assertTrue(sounds.wasResourcePlayed(R.raw.tick))
    }

    @Test
    fun `the menu opens the team leaderboard, its tours button goes back to the tours`() {
        val activity = signedIn().activity()
        val flow = activity.supportFragmentManager.findFragmentById(R.id.appContainer)!!

        flow.click(R.id.menuLeaderboardBtn)
        waitForScreen<EvriTixFragment>(activity)
        waitUntil("toolbar") { flow.find(R.id.backBtn).visibility == View.VISIBLE }
        assertTrue((flow.find(R.id.menuLeaderboardBtn) as android.widget.CompoundButton).isChecked)

        flow.click(R.id.menuToursBtn)
        waitForScreen<ToursFragment>(activity)
        waitUntil("toolbar") { flow.find(R.id.backBtn).visibility == View.GONE }
        assertEquals(View.VISIBLE, flow.find(R.id.logo).visibility)
        assertTrue((flow.find(R.id.menuToursBtn) as android.widget.CompoundButton).isChecked)
        assertTrue(!flow.find(R.id.menuToursBtn).isEnabled)
    }

    // ---- helpers -------------------------------------------------------------------------------

    private fun launch(): AppActivity = Robolectric.buildActivity(AppActivity::class.java).setup().get()

    /** Signed in for the first time: the training info over the tours; back leads to the tours. */
    private fun signedIn(): ToursFragment {
        val activity = launch()
        signIn(activity)
        waitForScreen<TrainingFragment>(activity)
        activity.supportFragmentManager.findFragmentById(R.id.appContainer)!!.click(R.id.backBtn)
        return waitForScreen(activity)
    }

    private fun openCityBasics(): LevelsFragment {
        val tours = signedIn()
        waitUntil("tours") { tours.titles(R.id.availableToursRecycler).contains("City Basics") }
        tours.clickRow(R.id.availableToursRecycler, "City Basics")
        return waitForScreen(tours.activity())
    }

    private fun signIn(activity: AppActivity) {
        val signIn = waitForScreen<SignInFragment>(activity)
        (signIn.find(R.id.email) as TextView).text = "demo@example.com"
        (signIn.find(R.id.password) as TextView).text = "Demo1234"
        repeat(5) { idle() } // the fields reach the view model after 300 ms
        signIn.click(R.id.loginBtn)
    }

    /** The sound pool the tick plays in. */
    private fun tickPool(): android.media.SoundPool {
        val player = get(SoundHelper::class.java) as SoundEffectsPlayer
        return SoundEffectsPlayer::class.java.getDeclaredField("sonificationPool")
            .apply { isAccessible = true }.get(player) as android.media.SoundPool
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        repeat(200) {
            if (condition()) return
            idle()
        }
        fail("timed out waiting for $what")
    }

    private fun Fragment.activity() = requireActivity() as AppActivity

    /** The screen shown in the current flow's container. */
    private fun AppActivity.shownScreen(): Fragment? {
        val flow = supportFragmentManager.findFragmentById(R.id.appContainer) as? FlowHost ?: return null
        return flow.flowFragmentManager.findFragmentById(flow.containerId)
    }

    private inline fun <reified T : Fragment> waitForScreen(activity: AppActivity): T {
        waitUntil(T::class.java.simpleName) { activity.shownScreen() is T && activity.shownScreen()!!.isResumed }
        return activity.shownScreen() as T
    }

    private fun Fragment.find(id: Int): View = requireView().findViewById<View>(id)!!
    private fun Fragment.text(id: Int): String = (find(id) as TextView).text.toString()

    private fun Fragment.click(id: Int) {
        find(id).performClick()
        idle()
    }

    /** Every row of a list, bound afresh (the rows of a horizontal list are as wide as the screen). */
    @Suppress("UNCHECKED_CAST")
    private fun View.rows(): List<View> {
        val list = this as RecyclerView
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(list, adapter.getItemViewType(position))
                .also { adapter.bindViewHolder(it, position) }.itemView
        }
    }

    private fun Fragment.titles(listId: Int): List<String> =
        find(listId).rows().map { it.findViewById<TextView>(R.id.tourDescTitle)!!.text.toString() }

    private fun Fragment.clickRow(listId: Int, title: String) {
        find(listId).rows().first { it.findViewById<TextView>(R.id.tourDescTitle)!!.text == title }
            .findViewById<View>(R.id.foregroundView)!!.performClick()
        idle()
    }

    private fun View.driveRow(title: String): View =
        findViewById<View>(R.id.levelItemDrivesList)!!.rows()
            .first { it.findViewById<TextView>(R.id.driveDescTitle)!!.text == title }
}
