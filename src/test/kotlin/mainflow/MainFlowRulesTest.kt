/*
 * Starts Koin with the app's FlowModules under a plain Application and checks rules without any
 * screen. These are ToursViewModel's order and split of the tours cached in Room, the lock that
 * pairWithPrevious sets along a chain of DriveRecords, and TourResult's totals. After each test
 * the database from Koin is closed before Koin stops, because that lookup needs Koin running.
 */
package mainflow

import android.app.Application
import android.os.Looper
import app.db.TourDb
import app.tour.model.DriveRecord
import app.tour.model.TourInfo
import app.tour.model.TourResult
import app.tour.model.pairWithPrevious
import app.tours2.ToursViewModel
import com.obnevel.app.data.room.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
 * The rules the main flow's jobs rest on: tours sorted by the number in their title and split by
 * availability (ToursViewModel over the cached tours, as the app's Koin modules join it), the drive
 * chain lock with its 500-point pass mark, and the score totals of a tour.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainFlowRulesTest {

    @Before
    fun start() {
        // Each test gets a fresh Koin holding all six FlowModules modules, so the view model and
        // the database are wired as the app wires them.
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
    }

    /**
     * The database is fetched from Koin, so it has to be closed before stopKoin.
     */
    @After
    fun stop() {
        get(AppDatabase::class.java).close()
        stopKoin()
    }

    /**
     * Only the id, title and availability vary; the type is always BASIC and the lists are empty.
     */
    private fun tour(id: String, title: String, status: TourInfo.Availability) =
        TourDb(id, title, "", status, TourInfo.TourType.BASIC, emptyList(), "")

    @Test
    fun `tours are sorted by the number in their title and split into available and upcoming`() {
        // The cache is written inside runBlocking, so the write ends before the view model is
        // fetched.
        runBlocking {
            get(AppDatabase::class.java).getMediaFileDao().syncAll(listOf(
                tour("a", "Tour 10", TourInfo.Availability.AVAILABLE),
                tour("b", "Final drive", TourInfo.Availability.AVAILABLE),
                tour("c", "Tour 2", TourInfo.Availability.AVAILABLE),
                tour("d", "Tour 3", TourInfo.Availability.UPCOMING),
            ))
        }
        val viewModel = get(ToursViewModel::class.java)
        val available = mutableListOf<List<String>>()
        val upcoming = mutableListOf<List<String>>()
        // Every emission is recorded, but only the first, the cached list, is checked.
        viewModel.availableTours.observeForever { tours -> available += tours.map { it.title } }
        viewModel.upcomingTours.observeForever { tours -> upcoming += tours.map { it.title } }

        // The cached tours are shown first (no user is signed in, so the refresh then fails).
        viewModel.refresh()
        // Runs up to 50 rounds of main-looper idling with 20 ms sleeps, and does no more work once
        // the first list has arrived.
        repeat(50) {
            if (available.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }

        // Tour 2 comes before Tour 10, so the order is numeric rather than textual; a title
        // without a number goes last.
        assertEquals(listOf("Tour 2", "Tour 10", "Final drive"), available.first())
        assertEquals(listOf("Tour 3"), upcoming.first())
    }

    @Test
    fun `a drive is locked until the one before it is passed with at least 500 points`() {
        val drives = listOf(
            DriveRecord("d1", 500, null),
            DriveRecord("d2", 499, null),
            DriveRecord("d3", 900, null),
            DriveRecord("d4", 900, null),
        )

        // d1 opens the chain; d2 follows d1's 500, which passes; d3 follows d2's 499 and is
        // locked; d4 follows d3, which scored 900 but is itself locked, so d4 stays locked.
        assertEquals(listOf(false, false, true, true), drives.pairWithPrevious().map { it.isLocked })
    }

    @Test
    fun `a tour's score is the sum of its drives and its time the mean of the timed ones`() {
        val tour = TourResult("t", "Tour", listOf(
            TourResult.DriveResult("a", "d1", 720, 640),
            TourResult.DriveResult("b", "d2", 430, 911),
            TourResult.DriveResult("c", "d3", 100, null),
        ))

        // 720 + 430 + 100 = 1250.
        assertEquals(1250, tour.totalScore)
        // Only a and b are timed: (640 + 911) / 2 = 775.5, expected as 775, so the fraction is
        // dropped.
        assertEquals(775L, tour.averageTimeMs)
        assertNull(TourResult("u", "Untimed", listOf(TourResult.DriveResult("a", "d1", 10, null))).averageTimeMs)
    }
}
