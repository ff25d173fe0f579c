package drive

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.network2.ApiBaseUrl
import app.ui.FlowHost
import app.video.game.GameFragment
import backend.StubServer
import com.obnevel.R
import com.obnevel.app.presentation.AppActivity
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** From the app's start: sign in, open a tour's levels, download a drive there and open it in the game. */
@RunWith(RobolectricTestRunner::class)
class DriveFromStartTest {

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

    @Test
    fun `a drive downloaded from the levels opens in the game`() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, wifi)

        waitUntil("sign-in") { activity.shownScreen()?.view?.findViewById<View>(R.id.loginBtn) != null }
        val signIn = activity.shownScreen()!!.requireView()
        signIn.findViewById<TextView>(R.id.email)!!.text = "demo@example.com"
        signIn.findViewById<TextView>(R.id.password)!!.text = "Demo1234"
        repeat(5) { idle() } // the fields reach the view model after 300 ms
        signIn.findViewById<View>(R.id.loginBtn)!!.performClick()
        // A first login shows the training over the tours; back leads to the tours.
        waitUntil("training") { activity.shownScreen()?.javaClass?.simpleName == "TrainingFragment" }
        activity.supportFragmentManager.findFragmentById(R.id.appContainer)!!.requireView().findViewById<View>(R.id.backBtn)!!.performClick()

        waitUntil("tours") { activity.rows(R.id.availableToursRecycler).any { it.title(R.id.tourDescTitle) == "City Basics" } }
        activity.rows(R.id.availableToursRecycler).first { it.title(R.id.tourDescTitle) == "City Basics" }
            .findViewById<View>(R.id.foregroundView)!!.performClick()
        waitUntil("levels") { activity.findViewById<View>(R.id.firstLevelContainer)?.isShown == true }
        schoolZone(activity).findViewById<View>(R.id.downloadBtn)!!.performClick()
        // The levels download in place (the download dialog and its success dialog belong to the
        // result screen's next drive); a downloaded drive shows its delete button and opens.
        waitUntil("download") { schoolZone(activity).findViewById<View>(R.id.deleteBtn)!!.visibility == View.VISIBLE }
        schoolZone(activity).findViewById<View>(R.id.driveClickableContainer)!!.performClick()

        waitUntil("game") { activity.shownScreen() is GameFragment && activity.shownScreen()!!.isResumed }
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

    private fun AppActivity.shownScreen(): Fragment? {
        val flow = supportFragmentManager.findFragmentById(R.id.appContainer) as? FlowHost ?: return null
        return flow.flowFragmentManager.findFragmentById(flow.containerId)
    }

    private fun schoolZone(activity: AppActivity): View =
        activity.findViewById<View>(R.id.firstLevelContainer)!!.findViewById<View>(R.id.levelItemDrivesList)!!.rows()
            .first { it.title(R.id.driveDescTitle) == "School Zone" }

    private fun View.title(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun AppActivity.rows(listId: Int): List<View> = shownScreen()?.view?.findViewById<View>(listId)?.rows() ?: emptyList()

    /** Every row of a list, bound afresh. */
    @Suppress("UNCHECKED_CAST")
    private fun View.rows(): List<View> {
        val list = this as RecyclerView
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
        }
    }
}
