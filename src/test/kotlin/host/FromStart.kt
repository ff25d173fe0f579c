package host

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.network2.ApiBaseUrl
import app.settings.SettingsFragment
import app.ui.FlowHost
import backend.StubServer
import com.obnevel.R
import com.obnevel.app.presentation.AppActivity
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Base of the tests that start where the user starts: the stand-in backend behind the app's base URL
 * setting, AppActivity built by Robolectric with the real App, the screens driven through their views.
 */
abstract class FromStart {

    /** The stand-in backend's port. */
    var port = 0

    @Before
    fun startServer() {
        port = StubServer.start(0)
        System.setProperty(ApiBaseUrl.PROPERTY, "http://localhost:$port/")
    }

    @After
    fun stopServer() {
        stopKoin()
        StubServer.stop()
        System.clearProperty(ApiBaseUrl.PROPERTY)
    }

    fun launch(intent: Intent? = null): AppActivity = Robolectric.buildActivity(AppActivity::class.java, intent).setup().get()

    /** Signs the demo user in; a first login shows the training over the tours. */
    fun signIn(activity: AppActivity, email: String = "demo@example.com", password: String = "Demo1234") {
        waitUntil("sign-in") { activity.shownScreen()?.view?.findViewById<View>(R.id.loginBtn) != null }
        val signIn = activity.shownScreen()!!
        (signIn.find(R.id.email) as TextView).text = email
        (signIn.find(R.id.password) as TextView).text = password
        repeat(5) { idle() } // the fields reach the view model after 300 ms
        signIn.click(R.id.loginBtn)
    }

    /** Launched and signed in, back from the first login's training on the tours. */
    fun signedIn(): AppActivity {
        val activity = launch()
        signIn(activity)
        waitUntil("training") { activity.shownScreen()?.javaClass?.simpleName == "TrainingFragment" }
        activity.flow().click(R.id.backBtn)
        waitUntil("tours") { activity.shownScreen()?.javaClass?.simpleName == "ToursFragment" }
        return activity
    }

    /** The settings screen, opened from the menu. */
    internal fun openSettings(activity: AppActivity): SettingsFragment {
        activity.flow().click(R.id.menuSettingsBtn)
        return waitForScreen(activity)
    }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    /** 200 steps of the test clock, and at least 20 s of real time: the stand-in server and the app's I/O threads
     *  run on the wall clock, slower on a loaded machine. */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.nanoTime() + 20_000_000_000L
        var steps = 0
        while (steps++ < 200 || System.nanoTime() < deadline) {
            if (condition()) return
            idle()
        }
        fail("timed out waiting for $what")
    }

    /** The flow fragment in the activity's container (its toolbar and menu). */
    fun AppActivity.flow(): Fragment = supportFragmentManager.findFragmentById(R.id.appContainer)!!

    /** The screen shown in the current flow's container. */
    fun AppActivity.shownScreen(): Fragment? {
        val flow = supportFragmentManager.findFragmentById(R.id.appContainer) as? FlowHost ?: return null
        return flow.flowFragmentManager.findFragmentById(flow.containerId)
    }

    inline fun <reified T : Fragment> waitForScreen(activity: AppActivity): T {
        waitUntil(T::class.java.simpleName) { activity.shownScreen() is T && activity.shownScreen()!!.isResumed }
        return activity.shownScreen() as T
    }

    /** A dialog shown over the activity, by its class. */
    inline fun <reified T : Fragment> waitForDialog(activity: AppActivity): T {
        waitUntil(T::class.java.simpleName) { activity.dialogs().any { it is T && it.isResumed } }
        return activity.dialogs().first { it is T } as T
    }

    /** Dialogs are shown in the activity's fragment manager. */
    fun AppActivity.dialogs(): List<Fragment> = supportFragmentManager.fragments

    fun Fragment.find(id: Int): View = requireView().findViewById<View>(id)!!
    fun Fragment.text(id: Int): String = (find(id) as TextView).text.toString()

    fun Fragment.click(id: Int) {
        find(id).performClick()
        idle()
    }

    fun View.text(id: Int): String = findViewById<TextView>(id)!!.text.toString()

    /** Every row of a list, bound afresh (the rows of a horizontal list are as wide as the screen). */
    @Suppress("UNCHECKED_CAST")
    fun View.rows(): List<View> {
        val list = this as RecyclerView
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
        }
    }
}
