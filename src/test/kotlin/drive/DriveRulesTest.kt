/*
 * Each test starts a stub server on a free port, points the API base URL at it, starts all app
 * Koin modules and signs in as the demo user; teardown undoes these in reverse. The tap test
 * builds a GameViewModel by hand over a proxy gateway that only serves a Video made here. It sends
 * taps through findTappedOverlay at chosen times and watches correctCountLive. The download test
 * starts and deletes downloads on LocalStore and follows observeDownloads. Both read LiveData
 * through values() and wait with waitFor.
 */
package drive

import android.graphics.RectF
import app.account.UpdateProfilePreferencesInteractor
import app.files.FrameInterpolator
import app.files.SoundHelper
import app.tour.model.CritItem
import app.tour.model.Video
import navigation.Navigator
import rangemap.ClosedLongRange
import rangemap.RangeMap
import range.Range.BoundType
import java.lang.reflect.Proxy
import java.util.TreeMap
import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import app.account.FinishDriveInteractor
import app.account.LoginInteractor
import app.files.LocalStore
import app.network2.ApiBaseUrl
import app.tour.model.DownloadStatus
import app.tour.source.TourDataSource
import app.tour.source.TourStore
import app.videogame.GameViewModel
import app.videogame.GameViewModel.OverlayCommand
import backend.StubServer
import com.obnevel.adapters.presentation.flow.video.inner.game.GameScreen
import com.obnevel.app.data.room.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/**
 * The rules the drive jobs rest on (the jobs themselves: DriveFromStartTest), through the app's Koin
 * modules and the stand-in backend: tap hit-testing and priority, the download status mapping.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DriveRulesTest {

    /**
     * The stub server's port is kept so the download URLs can point at it.
     */
    private var port = 0

    @Before
    fun start() {
        port = StubServer.start(0)
        System.setProperty(ApiBaseUrl.PROPERTY, "http://localhost:$port/")
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                listOf(
                    FlowModules.appModule(),
                    FlowModules.dataModule(),
                    FlowModules.networkModule(),
                    FlowModules.repositoryModule(),
                    FlowModules.interactorModule(),
                    FlowModules.presentationModule()
                )
            )
        }
        runBlocking { get(LoginInteractor::class.java).invoke("demo@example.com", "Demo1234") }
    }

    @After
    fun stop() {
        get(AppDatabase::class.java).close()
        // stopKoin comes after the database, which is taken from Koin, has been closed.
        stopKoin()
        StubServer.stop()
        System.clearProperty(ApiBaseUrl.PROPERTY)
    }

    private fun waitFor(condition: () -> Boolean) {
        // Polls for up to 20 s. Each round idles the main looper so posted work and LiveData
        // updates run, then sleeps 20 ms so background threads can progress. A timeout fails with
        // "timed out".
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Records every value the LiveData emits from now on; the observer stays registered for the
     * rest of the test.
     */
    private fun <T> LiveData<T>.values(): List<T> = mutableListOf<T>().also { seen -> observeForever { seen.add(it) } }

    /** A game over a video built here: its gateway hands out only this video. */
    private fun game(video: Video): GameViewModel {
        // Any gateway call other than refreshVideo throws UnsupportedOperationException naming the
        // method, so the game reaching another gateway method fails the test.
        val gateway = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TourDataSource::class.java)) { _, method, _ ->
            if (method.name == "refreshVideo") video else throw UnsupportedOperationException(method.name)
        } as TourDataSource
        // Every other dependency is the app's own, taken from Koin.
        return GameViewModel(get(Navigator::class.java), get(UpdateProfilePreferencesInteractor::class.java),
            get(FinishDriveInteractor::class.java), get(TourStore::class.java), gateway, get(SoundHelper::class.java),
            get(FrameInterpolator::class.java))
    }

    /**
     * Builds an item with two keyframes holding equal rectangles, at from and from + 1000, so it
     * stands still for that second. RectF(rect) gives the second keyframe its own copy.
     */
    private fun item(id: String, priority: Int, from: Long, rect: RectF) =
        CritItem(id, 10, id, CritItem.CritType.VEHICLES, priority, TreeMap(mapOf(from to rect, from + 1000 to RectF(rect))))

    @Test
    fun `taps - the higher priority wins where items overlap, between keyframes the rectangle is interpolated, outside it nothing counts`() {
        val high = item("high", 1, 0, RectF(.4f, .4f, .6f, .6f))
        val low = item("low", 0, 0, RectF(.3f, .3f, .7f, .7f))
        val moving = CritItem("moving", 10, "moving", CritItem.CritType.VEHICLES, 0,
            TreeMap(mapOf(2000L to RectF(0f, 0f, .2f, .2f), 3000L to RectF(.8f, .8f, 1f, 1f))))
        val items = RangeMap<Long, List<CritItem>>().apply {
            // Both still items share the 0 to 1000 ms range, listed low before high, so priority
            // rather than list order picks the winner.
            put(ClosedLongRange(0, 1000, BoundType.CLOSED), listOf(low, high))
            put(ClosedLongRange(2000, 3000, BoundType.CLOSED), listOf(moving))
        }
        // This is a 3000 ms video over these items; its second RangeMap is left empty.
        val game = game(Video("v", "v", "", java.io.File("x"), 3000, items, RangeMap()))
        game.speedSetting.values()
        val counts = game.correctCountLive.values()
        game.bindScreen(GameScreen("drive-1", false))
        // No tap is tested until the view model has emitted a first count after binding.
        waitFor { counts.isNotEmpty() }

        // both rectangles hold (0.5, 0.5): the high-priority item is taken; then the low one, no longer first
        assertEquals("high", (game.findTappedOverlay(.5f, .5f, 100) as OverlayCommand.Draw).data.id)
        assertEquals("low", (game.findTappedOverlay(.35f, .35f, 200) as OverlayCommand.Draw).data.id)
        assertNull(game.findTappedOverlay(.35f, .35f, 1500)) // no item at that time
        assertNull(game.findTappedOverlay(.1f, .1f, 2500)) // the moving item is half way, at (0.4, 0.4)-(0.6, 0.6)
        assertEquals("moving", (game.findTappedOverlay(.5f, .5f, 2500) as OverlayCommand.Draw).data.id)
        // After the three hits the count pair reaches 3 to 3.
        waitFor { counts.last() == 3 to 3 }
    }

    @Test
    fun `download statuses - in progress while loading, completed when done, failed for a missing file, not started once deleted`() {
        val store = get(LocalStore::class.java)
        val statuses = store.observeDownloads().values()
        // drive-1 points at the stub's video, and drive-9 at a path the server has no file for.
        store.startDownload("drive-1", "Main Street", "http://localhost:$port/videos/drive.mp4")
        store.startDownload("drive-9", "Missing", "http://localhost:$port/videos/missing.mp4")
        waitFor { statuses.any { it.id == "drive-1" && it.status == DownloadStatus.Completed } }
        // Before completing, drive-1 passed through an InProgress status that was not also a
        // Failed one.
        assertTrue(statuses.any { it.id == "drive-1" && it.status is DownloadStatus.InProgress && it.status !is DownloadStatus.Failed })
        waitFor { statuses.any { it.id == "drive-9" && it.status is DownloadStatus.Failed } }
        store.deleteDownload("drive-1")
        // After deletion, the latest status for drive-1 goes back to NotStarted.
        waitFor { statuses.last { it.id == "drive-1" }.status == DownloadStatus.NotStarted }
    }
}
