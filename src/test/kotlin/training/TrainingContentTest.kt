package training

import android.app.Application
import app.download.api.NotificationService
import app.tour.model.CritItem.CritType
import app.tour.model.Region
import com.obnevel.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import setup.FlowModules

/**
 * The training store as the app's Koin module binds it: each region gets its own sign categories.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrainingContentTest {

    @Before
    fun start() {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(FlowModules.presentationModule())
        }
    }

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun `covers and a category's detail follow the region`() {
        val store = get(NotificationService::class.java)
        val uk = store.getTrainingCovers(Region.UK).associateBy { it.type }
        val usa = store.getTrainingCovers(Region.USA).associateBy { it.type }

        assertEquals(CritType.values().toSet(), uk.keys)
        assertEquals(R.string.yield_signs_uk, uk.getValue(CritType.YIELD_SIGNS).titleRes)
        assertEquals(R.string.yield_signs, usa.getValue(CritType.YIELD_SIGNS).titleRes)
        assertEquals(R.drawable.ic_training_cover_constr_uk, uk.getValue(CritType.CONSTRUCTION_SIGNS).coverRes)
        assertEquals(R.drawable.ic_training_cover_constr, usa.getValue(CritType.CONSTRUCTION_SIGNS).coverRes)

        val detail = store.getTrainingType(CritType.YIELD_SIGNS, Region.UK)!!
        assertEquals(R.string.yield_signs_uk, detail.titleRes)
        assertEquals(R.drawable.yield_tr_main_uk, detail.imageRes)
        assertEquals(listOf(true, true), detail.details.map { it.isSignExample })
    }
}
