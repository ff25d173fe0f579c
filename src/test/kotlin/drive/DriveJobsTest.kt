package drive

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.lifecycle.LiveData
import app.account.FinishDriveInteractor
import app.account.GetCompletedDriveProceedDataInteractor
import app.account.LoginInteractor
import app.deletevideo.DeleteVideoViewModel
import app.download.api.AuthService
import app.download.api.ContentDataStore
import app.files.LocalStore
import app.model.video.ProcessNoWifiDecision
import app.network2.ApiBaseUrl
import app.tour.model.DownloadStatus
import app.tour.model.DriveVariant
import app.tour.model.ScoreData
import app.tour.source.TourDataSource
import app.tour.source.TourStore
import app.videogame.GameViewModel
import app.videogame.GameViewModel.OverlayCommand
import backend.StubServer
import com.obnevel.adapters.presentation.distinct.downloaddrive.DownloadDriveScreen
import com.obnevel.adapters.presentation.flow.video.inner.game.GameScreen
import com.obnevel.app.data.room.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import pelvalor.DownloadDriveViewModel
import setup.FlowModules

/**
 * The drive jobs through the app's Koin modules and the stand-in backend (the app's start is not
 * running yet): download a drive, play it (tap rules), finish and score it (sent or queued
 * offline), and what comes next on the result screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DriveJobsTest {

    private var port = 0
    private lateinit var userId: String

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
        userId = runBlocking {
            get(LoginInteractor::class.java).invoke("demo@example.com", "Demo1234").profile.user.id
        }
        runBlocking {
            val content = get(TourDataSource::class.java)
            content.refreshTours()
            content.refreshLevels(userId, "tour-city")
        }
    }

    @After
    fun stop() {
        get(AppDatabase::class.java).close()
        stopKoin()
        StubServer.stop()
        System.clearProperty(ApiBaseUrl.PROPERTY)
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun <T> LiveData<T>.values(): List<T> = mutableListOf<T>().also { seen -> observeForever { seen.add(it) } }

    private fun setWifi(on: Boolean) {
        val manager = RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (on) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    private fun download(driveId: String) {
        setWifi(true)
        val model = get(DownloadDriveViewModel::class.java)
        model.driveState.values()
        model.downloadStatus.values()
        model.initialize(DownloadDriveScreen(driveId, false))
        model.onDownloadClicked()
        waitFor { get(LocalStore::class.java).hasUser(driveId) }
    }

    @Test
    fun `download asks first without wifi, then downloads the video with progress, and delete removes it`() {
        setWifi(false)
        val model = get(DownloadDriveViewModel::class.java)
        val drives = model.driveState.values()
        val statuses = model.downloadStatus.values()
        model.initialize(DownloadDriveScreen("drive-1", false))
        waitFor { drives.isNotEmpty() }
        assertEquals("Main Street", drives.last().title)

        model.onDownloadClicked()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        // No Wi-Fi: nothing starts until the no-Wi-Fi dialog's decision arrives.
        assertFalse(get(LocalStore::class.java).hasUser("drive-1"))
        model.observer.onChanged(ProcessNoWifiDecision(true))

        val store = get(LocalStore::class.java)
        waitFor { store.hasUser("drive-1") }
        assertTrue(statuses.any { it is DownloadStatus.InProgress })
        val file = store.getUserFile("drive-1")!!
        assertEquals(java.io.File("stubs/server/drive.mp4").length(), file.length())

        val delete = get(DeleteVideoViewModel::class.java)
        delete.driveId = "drive-1"
        delete.confirm()
        waitFor { !store.hasUser("drive-1") }
        assertNull(store.getUserFile("drive-1"))
    }

    @Test
    fun `a tap counts on an item's rectangle at its time, a miss, a repeat and a late tap do not`() {
        download("drive-1")
        val game = get(GameViewModel::class.java)
        val videos = game.videoPositionLive.values()
        game.speedSetting.values()
        val counts = game.correctCountLive.values()
        game.bindScreen(GameScreen("drive-1", false))
        waitFor { videos.isNotEmpty() && counts.isNotEmpty() }
        assertEquals(0 to 3, counts.last())

        // item-1-1 (high priority) is at (0.62, 0.18)-(0.74, 0.42) from 400 to 900 ms
        val hit = game.findTappedOverlay(0.68f, 0.3f, 650L)
        assertEquals("item-1-1", (hit as OverlayCommand.Draw).data.id)
        assertTrue(hit.data.isImportant)
        assertNull(game.findTappedOverlay(0.68f, 0.3f, 700L)) // repeat
        assertNull(game.findTappedOverlay(0.1f, 0.1f, 1500L)) // miss
        assertNull(game.findTappedOverlay(0.8f, 0.35f, 2000L)) // item-1-3 has not started yet
        // between two keyframes the rectangle is interpolated: item-1-2 at 1550 ms
        assertEquals("item-1-2", (game.findTappedOverlay(0.25f, 0.6f, 1550L) as OverlayCommand.Draw).data.id)
        waitFor { counts.last() == 2 to 3 }
    }

    @Test
    fun `finishing sends the score, offline it is queued and sent later`() = runBlocking {
        val items = get(ContentDataStore::class.java).getVideo("drive-2").critItemMap.values.flatten()
        val allHit = items.associate { it.id to ScoreData(0, true, 1f) }
        val finish = get(FinishDriveInteractor::class.java)
        val local = get(AuthService::class.java)

        StubServer.stop()
        val offline = finish("drive-2", ZonedDateTime.of(2026, 1, 1, 0, 0, 0, 0, ZoneOffset.UTC), false, items, allHit)
        assertEquals(1000, offline.score)
        assertEquals(1, local.getFullDriveResults(userId).size)
        // the stored 430 is beaten, so the local record takes the new score at once
        assertEquals(1000, local.getDriveResult(userId, "drive-2")!!.score)

        StubServer.start(port)
        // the restarted backend has forgotten the session: new tokens (a full login would clear local data)
        get(TourStore::class.java).initSession("demo@example.com", "Demo1234")
        assertTrue(get(TourDataSource::class.java).sendDriveStatistics(userId))
        assertTrue(local.getFullDriveResults(userId).isEmpty())
        assertEquals(1000, get(ContentDataStore::class.java).getDriveResult(userId, "drive-2").score)
    }

    @Test
    fun `what next - the next drive of the level, then the next level, then the tour is completed`() = runBlocking {
        val next = get(GetCompletedDriveProceedDataInteractor::class.java)
        assertEquals(DriveVariant.AnotherDrive("drive-2", false, 1), next("drive-1"))

        val finish = get(FinishDriveInteractor::class.java)
        for (driveId in listOf("drive-2", "drive-3")) {
            val items = get(ContentDataStore::class.java).getVideo(driveId).critItemMap.values.flatten()
            finish(driveId, ZonedDateTime.of(2026, 1, 1, 0, 0, 0, 0, ZoneOffset.UTC), false, items,
                items.associate { it.id to ScoreData(0, true, 1f) })
        }
        assertEquals(DriveVariant.AnotherDrive("drive-3", false, 0), next("drive-2"))
        assertEquals(DriveVariant.NoDrive, next("drive-3"))
    }
}
