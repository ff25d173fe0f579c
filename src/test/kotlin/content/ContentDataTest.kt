/*
 * Runs the content interactors against the stub server and the app's Room database under
 * Robolectric. Each test starts with a fresh server, Koin graph and demo sign-in. It loads tours
 * and levels so the database holds them, then checks what the interactors emit or return and what
 * AuthService and ContentDataStore hold. Tests that stop the server load tours and levels first,
 * so the offline step finds the drive already stored.
 */
package content

import android.app.Application
import android.graphics.RectF
import app.account.FinishDriveInteractor
import app.account.GetCompletedDriveProceedDataInteractor
import app.account.GetLevelsInteractor
import app.account.GetToursInteractor
import app.account.LoginInteractor
import app.download.api.AuthService
import app.download.api.ContentDataStore
import app.network2.ApiBaseUrl
import app.tour.model.CritItem
import app.tour.model.DriveVariant
import app.tour.model.Level
import app.tour.model.ScoreData
import app.tour.model.TourInfo
import backend.StubServer
import com.obnevel.app.data.room.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.ZonedDateTime
import setup.FlowModules
import startup.Initializer
import java.util.TreeMap

/**
 * Tours and levels as the tours and levels screens load them: through the interactors and
 * ContentGatewayImpl, from the stand-in backend into the database and read back from it; a drive
 * result finished offline; the next drive proposed after a drive, with its video markup.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentDataTest : KoinComponent {

    @Before
    fun start() {
        // Port 0 lets the stub server pick a free port. The base URL property must be set before
        // Koin builds the network module, so that clients point at that port.
        System.setProperty(ApiBaseUrl.PROPERTY, "http://localhost:${StubServer.start(0)}/")
        // As App.onCreate: the time-zone rules, then Koin with the app's modules.
        Initializer.start(RuntimeEnvironment.getApplication())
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
        // Every test starts signed in as the demo user, whose id user-demo the stored records are
        // read under.
        runBlocking { get<LoginInteractor>()("demo@example.com", "Demo1234") }
    }

    @After
    fun stop() {
        // The database is taken from Koin, so it is closed before stopKoin. The server is stopped
        // and the property cleared so the next test gets fresh ones.
        get<AppDatabase>().close()
        stopKoin()
        StubServer.stop()
        System.clearProperty(ApiBaseUrl.PROPERTY)
    }

    private suspend fun loadLevels(tourId: String): List<List<Level>> {
        // Collects every list the interactor passes to its callback, in order. As the assertions
        // use them, index 0 is what the database held and index 1 comes after the backend fetch.
        val emitted = mutableListOf<List<Level>>()
        get<GetLevelsInteractor>().invoke(tourId) { emitted.add(it) }
        return emitted
    }

    @Test
    fun `tours and levels are fetched, stored and read back`() = runBlocking {
        val tours = mutableListOf<List<TourInfo>>()
        get<GetToursInteractor>().invoke { tours.add(it) }
        // First what the database held (nothing yet), then the backend's tours.
        assertEquals(emptyList<TourInfo>(), tours[0])
        assertEquals(listOf("tour-city", "tour-highway", "tour-night"), tours[1].map { it.id }.sorted())
        assertEquals(TourInfo.Availability.UPCOMING, tours[1].single { it.id == "tour-night" }.status)
        // The backend's list is also what AuthService.getTours returns afterwards, so the fetch
        // was written through.
        assertEquals(tours[1], get<AuthService>().getTours())

        val levels = loadLevels("tour-city")
        assertEquals(emptyList<Level>(), levels[0])
        val (first, second) = levels[1]
        assertEquals(false, first.isLocked)
        // drive-1 passed (720 points), so drive-2 (430, not passed) is open; level 2 stays locked.
        assertEquals(listOf(720 to false, 430 to false), first.drives.map { it.content.score to it.isLocked })
        assertEquals(true, second.isLocked)
        // The same holds for levels, read back under the demo user's id.
        assertEquals(levels[1], get<AuthService>().getLevels("user-demo", "tour-city"))
    }

    @Test
    fun `a result finished offline is queued and raises a lower stored score`() = runBlocking {
        // Loading tours and levels first means the database holds drive-2 before the server goes
        // away.
        get<GetToursInteractor>().invoke { }
        loadLevels("tour-city")
        // With the server stopped the finish cannot send, so the result has to end up queued.
        StubServer.stop()

        val item = CritItem("item-1", 10, "Stop", CritItem.CritType.STOP_SIGNS, 1,
            TreeMap(mapOf(0L to RectF(0f, 0f, 1f, 1f), 1000L to RectF(0f, 0f, 1f, 1f))))
        val drive = get<FinishDriveInteractor>()("drive-2", ZonedDateTime.now(), false, listOf(item),
            mapOf("item-1" to ScoreData(0L, true, 1f)))

        // The stored score for drive-2 was 430, as the first test shows. The finished 1000
        // replaces it, and drive-2 is the only queued result.
        assertEquals(1000, drive.score)
        val store = get<AuthService>()
        assertEquals(listOf("drive-2"), store.getFullDriveResults("user-demo").map { it.driveId })
        assertEquals(1000, store.getDriveResult("user-demo", "drive-2")?.score)
    }

    @Test
    fun `a result finished offline after signing in again, with no stored record, becomes the record`() = runBlocking {
        get<GetToursInteractor>().invoke { }
        loadLevels("tour-city")
        // Signing in again clears the user's stored records; the levels are not reloaded before going offline.
        get<LoginInteractor>()("demo@example.com", "Demo1234")
        StubServer.stop()

        val item = CritItem("item-1", 10, "Stop", CritItem.CritType.STOP_SIGNS, 1,
            TreeMap(mapOf(0L to RectF(0f, 0f, 1f, 1f), 1000L to RectF(0f, 0f, 1f, 1f))))
        get<FinishDriveInteractor>()("drive-2", ZonedDateTime.now(), false, listOf(item),
            mapOf("item-1" to ScoreData(0L, true, 1f)))

        assertEquals(1000, get<AuthService>().getDriveResult("user-demo", "drive-2")?.score)
    }

    @Test
    fun `after the only drive of an open, unpassed level that same drive is proposed`() = runBlocking {
        // Sam passed level 1 of City Basics; level 2 holds only drive-3, not passed yet.
        get<LoginInteractor>()("sam@example.com", "Test1234")
        get<GetToursInteractor>().invoke { }
        loadLevels("tour-city")

        assertEquals(DriveVariant.AnotherDrive("drive-3", false, 1), get<GetCompletedDriveProceedDataInteractor>()("drive-3"))
    }

    @Test
    fun `after a drive the next one of its level is proposed and its video markup is stored`() = runBlocking {
        get<GetToursInteractor>().invoke { }
        loadLevels("tour-city")

        // Proposing drive-2 also fetches and stores its video markup, as checked below.
        val next = get<GetCompletedDriveProceedDataInteractor>()("drive-1")

        // drive-2 is not downloaded and is the one unpassed drive of level 1.
        assertEquals(DriveVariant.AnotherDrive("drive-2", false, 1), next)
        // The markup stored under AuthService must match what ContentDataStore returns for
        // drive-2. Its item map at 1000 ms holds item-2-1 only.
        val stored = get<AuthService>().getIntermediateVideo("drive-2")!!
        assertEquals(get<ContentDataStore>().getVideo("drive-2"), stored)
        assertEquals(listOf("item-2-1"), stored.critItemMap.valuesAt(1000L).flatten().map { it.id })
    }
}
