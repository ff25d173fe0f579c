package training

import android.app.Application
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.FullPhotoDialog
import app.tour.model.CritItem.CritType
import app.tour.model.Region
import app.training.TrainingFragment
import app.training.covers.TrainingTypeCoversFragment
import app.training2.TrainingPrioritiesFragment
import com.obnevel.R
import com.obnevel.adapters.presentation.distinct.training.info.TrainingInfoScreen
import com.obnevel.adapters.presentation.distinct.training.typecovers.TrainingTypeCoverScreen
import host.ScreenHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.widget.TextView

/**
 * The training screens as the app's navigator shows them (in a host activity while AppActivity
 * is not in the build), driven through their views.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrainingScreensTest {
    private lateinit var host: ScreenHost

    @Before
    fun start() {
        host = ScreenHost.start()
    }

    @After
    fun stop() = ScreenHost.stop()

    private fun recycler(id: Int) = host.current!!.requireView().findViewById<RecyclerView>(id)!!.also {
        it.measure(0, 0); it.layout(0, 0, 1080, 1920)
    }

    @Test
    fun `training info lists its points and opens the priorities with their videos`() {
        ScreenHost.navigator.navigate(TrainingInfoScreen())
        ScreenHost.settle()
        assertTrue(host.current is TrainingFragment)
        assertEquals(3, recycler(R.id.info).adapter!!.itemCount)

        host.current!!.requireView().findViewById<android.view.View>(R.id.prioritiesBtn)!!.performClick()
        ScreenHost.settle()
        assertTrue("${host.current}", host.current is TrainingPrioritiesFragment)
        val list = recycler(R.id.priorList)
        assertEquals(2, list.adapter!!.itemCount)
        val firstRow = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Pedestrians and bicyclists come first.", firstRow.findViewById<TextView>(R.id.priorText)!!.text)
    }

    @Test
    fun `a region's sign category opens its detail, and a sign opens full size`() {
        ScreenHost.navigator.navigate(TrainingTypeCoverScreen(Region.UK))
        ScreenHost.settle()
        assertTrue(host.current is TrainingTypeCoversFragment)
        val covers = recycler(R.id.covers)
        assertEquals(CritType.values().size, covers.adapter!!.itemCount)

        // The third cover is the yield signs ("Give way" in the UK).
        covers.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<android.view.View>(R.id.coverRoot)!!.performClick()
        ScreenHost.settle()
        val detail = host.current!!.requireView()
        assertEquals("Give way signs", detail.findViewById<TextView>(R.id.title)!!.text)

        val signs = recycler(R.id.details)
        assertEquals(2, signs.adapter!!.itemCount)
        signs.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.detailImage)!!.performClick()
        ScreenHost.settle()
        val dialog = host.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()
        assertTrue("$dialog", dialog is FullPhotoDialog)
    }
}
