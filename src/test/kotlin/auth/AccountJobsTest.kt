package auth

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.auth.confirm.ConfirmEmailFragment
import app.network2.ApiBaseUrl
import app.signin.SignInFragment
import app.ui.FlowHost
import backend.StubServer
import com.obnevel.R
import com.obnevel.app.presentation.AppActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.nio.file.Files
import java.time.Duration
import java.util.Base64

/**
 * The account jobs from the app's start: AppActivity under Robolectric, the stand-in backend behind
 * the app's base URL setting, the screens driven through their views.
 */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    private var port = 0
    private val http = OkHttpClient()

    @Before
    fun start() {
        ShadowLog.stream = System.out
        port = StubServer.start(0)
        System.setProperty(ApiBaseUrl.PROPERTY, "http://localhost:$port/")
    }

    @After
    fun stop() {
        stopKoin()
        StubServer.stop()
        System.clearProperty(ApiBaseUrl.PROPERTY)
    }

    // ---- jobs ----------------------------------------------------------------------------------

    @Test
    fun `sign in with an unconfirmed account opens confirm-email`() {
        signUpOnServer("new@example.com", "Secret12")
        val activity = launch()
        signIn(activity, "new@example.com", "Secret12")
        val confirm = waitForScreen<ConfirmEmailFragment>(activity)
        assertEquals("new@example.com", confirm.text(R.id.confirmEmail))
    }

    @Test
    fun `launch with a stored unconfirmed user opens confirm-email`() {
        signUpOnServer("new@example.com", "Secret12")
        val first = Robolectric.buildActivity(AppActivity::class.java).setup()
        signIn(first.get(), "new@example.com", "Secret12")
        waitForScreen<ConfirmEmailFragment>(first.get())
        first.pause().stop().destroy()

        val confirm = waitForScreen<ConfirmEmailFragment>(launch())
        assertEquals("new@example.com", confirm.text(R.id.confirmEmail))
    }

    // ---- helpers -------------------------------------------------------------------------------

    private fun launch(intent: Intent? = null): AppActivity =
        Robolectric.buildActivity(AppActivity::class.java, intent).setup().get()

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

    /** The screen shown in the current flow's container. */
    private fun AppActivity.shownScreen(): Fragment? {
        val flow = supportFragmentManager.findFragmentById(R.id.appContainer) as? FlowHost ?: return null
        return flow.flowFragmentManager.findFragmentById(flow.containerId)
    }

    private inline fun <reified T : Fragment> waitForScreen(activity: AppActivity): T {
        waitUntil(T::class.java.simpleName) { activity.shownScreen() is T && activity.shownScreen()!!.isResumed }
        return activity.shownScreen() as T
    }

    private inline fun <reified T : DialogFragment> waitForDialog(activity: AppActivity): T {
        waitUntil(T::class.java.simpleName) { activity.supportFragmentManager.fragments.any { it is T && it.isResumed } }
        return activity.supportFragmentManager.fragments.first { it is T } as T
    }

    private fun Fragment.find(id: Int): View = requireView().findViewById<View>(id)!!
    private fun Fragment.text(id: Int): String = (find(id) as TextView).text.toString()
    private fun Fragment.type(id: Int, text: String) {
        (find(id) as TextView).text = text
    }

    private fun Fragment.click(id: Int) {
        find(id).performClick()
        idle()
    }

    /** Follows the first link of an HTML text view. */
    private fun Fragment.clickLink(id: Int) {
        val textView = find(id) as TextView
        val text = textView.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).first().onClick(textView)
        idle()
    }

    private fun signIn(activity: AppActivity, email: String, password: String) {
        val signIn = waitForScreen<SignInFragment>(activity)
        signIn.type(R.id.email, email)
        signIn.type(R.id.password, password)
        repeat(5) { idle() } // the fields reach the view model after 300 ms
        signIn.click(R.id.loginBtn)
    }

    private fun api(path: String) = "http://localhost:$port/api/v1/$path"

    private fun call(request: Request): Int = http.newCall(request).execute().use { it.code }

    private fun signUpOnServer(email: String, password: String) {
        val json = """{"firstName":"Ann","lastName":"Lee","email":"$email","password":"${b64(password)}",""" +
            """"countryCode":"US","countryName":"United States","provinceCode":"CA","provinceName":"California"}"""
        val code = call(Request.Builder().url(api("auth/signup")).post(json.toRequestBody("application/json".toMediaType())).build())
        assertEquals(200, code)
    }

    private fun b64(text: String) = Base64.getEncoder().encodeToString(text.toByteArray())

    /** The key of the last letter to [email] whose link has [page] in it. */
    private fun keyFromLetter(email: String, page: String): String {
        val letters = Files.list(StubServer.mailDir()).use { files -> files.sorted().toList() }
        val letter = letters.map { String(Files.readAllBytes(it)) }.last { it.contains(email) && it.contains(page) }
        return Regex("$page\\?key=([^\\s]+)").find(letter)!!.groupValues[1]
    }

    private fun deepLink(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost:$port$path"))
}
