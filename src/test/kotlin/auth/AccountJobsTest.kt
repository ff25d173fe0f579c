/*
 * Drives the account flows through the running app. Each test opens AppActivity, works the shown
 * fragments through their views, and waits for a screen, dialog or toast before asserting. Backend
 * effects are checked outside the app: a plain OkHttpClient calls the api/v1 paths directly, and
 * the tests read the letters that StubServer writes into its mail directory. signUpOnServer and
 * keyFromLetter create accounts and fetch activation or reset keys without the UI, so later steps
 * start from a known server state.
 */
package auth

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import api.SessionStore
import app.auth.confirm.ConfirmEmailFragment
import host.FromStart
import app.auth.forgotpassletter.ForgotPassLetterFragment
import app.dialogs.DeleteAlertDialog
import app.dialogs.LogoutDialogFragment
import app.model.Identifiable
import app.model.Labeled
import app.tour.source.TourStore
import app.ui.authmessage.SuccessMessageFragment
import com.google.android.material.textfield.TextInputLayout
import com.obnevel.app.presentation.widgets.spinner.MaterialSpinner
import screens.ScreenResolver
import com.obnevel.adapters.presentation.flow.main.MainFlowScreen
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.koin.core.context.GlobalContext
import presentation.auth.NewPasswordFragment
import signup.SignUpFragment
import app.signin.SignInFragment
import backend.StubServer
import com.obnevel.R
import com.obnevel.app.presentation.AppActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.nio.file.Files
import java.util.Base64

/**
 * The account jobs from the app's start: AppActivity under Robolectric, the stand-in backend behind
 * the app's base URL setting, the screens driven through their views.
 */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest : FromStart() {

    /**
     * This client is used only for the direct backend calls. A bare OkHttpClient has no
     * interceptors, so these requests carry no auth header from the app.
     */
    private val http = OkHttpClient()

    // ---- jobs ----------------------------------------------------------------------------------

    @Test
    fun `sign in lands in the main flow, training first on a first login`() {
        val activity = launch()
        signIn(activity, "demo@example.com", "Demo1234")
        // On a first login the main flow is opened with ShowMainTraining as its data.
        assertEquals(MainFlowScreen.MainFlowAction.ShowMainTraining, waitForMainFlow(activity).data)
    }

    @Test
    fun `sign in with an unconfirmed account opens confirm-email`() {
        // An account created directly on the server is not yet activated, so signing in with it
        // leads to confirm-email instead of the main flow.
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
        // The first activity is taken through its whole lifecycle. The second launch has no
        // sign-in, so it must reach confirm-email from the stored unconfirmed user alone.
        first.pause().stop().destroy()

        val confirm = waitForScreen<ConfirmEmailFragment>(launch())
        assertEquals("new@example.com", confirm.text(R.id.confirmEmail))
    }

    @Test
    fun `sign in refuses a wrong password, an unknown user, invalid input and works only online`() {
        signUpOnServer("new@example.com", "Secret12")
        val activity = launch()
        signIn(activity, "new@example.com", "Wrong123")
        waitUntil("wrong-password toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.incorrect_pass_or_email) }

        signIn(activity, "nobody@example.com", "Secret12")
        waitUntil("unknown-user toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.no_user_found) }

        signIn(activity, "not an address", "abc")
        val signIn = activity.shownScreen()!!
        // Neither value passes its validator. The wait covers both errors, so one error appearing
        // first does not end it early.
        waitUntil("both field errors") { signIn.error(R.id.emailContainer) != null && signIn.error(R.id.passwordContainer) != null }
        assertEquals(activity.getString(R.string.error_incorrect_format), signIn.error(R.id.emailContainer))
        assertEquals(activity.getString(R.string.error_password_validation), signIn.error(R.id.passwordContainer))

        // Stopping the server comes last because every step after it runs without a backend, and
        // the same valid sign-in now yields the connection toast.
        StubServer.stop()
        signIn(activity, "new@example.com", "Secret12")
        waitUntil("offline toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.check_connection) }
    }

    @Test
    fun `Amazon sign-in of an unknown account opens sign-up filled in`() {
        // The third-party sign-in reads its account from these system properties. The finally
        // block clears them so later tests in the same JVM do not inherit them.
        System.setProperty("amazon.user.id", "amzn1.account.NEW")
        System.setProperty("amazon.user.email", "amazon@example.com")
        try {
            val activity = launch()
            waitForScreen<SignInFragment>(activity).click(R.id.loginWithAmazon)
            val signUp = waitForScreen<SignUpFragment>(activity)
            waitUntil("the e-mail filled in") { signUp.text(R.id.email) == "amazon@example.com" }
            // The account's e-mail is locked, and its id is put in the password field, whose
            // container is hidden.
            assertFalse(signUp.find(R.id.email).isEnabled)
            assertEquals("amzn1.account.NEW", signUp.text(R.id.password))
            assertEquals(View.GONE, signUp.find(R.id.passwordContainer).visibility)
        } finally {
            System.clearProperty("amazon.user.id")
            System.clearProperty("amazon.user.email")
        }
    }

    @Test
    fun `sign up goes on to confirm-email`() {
        val activity = launch()
        waitForScreen<SignInFragment>(activity).clickLink(R.id.registerText)
        val signUp = waitForScreen<SignUpFragment>(activity)
        signUp.type(R.id.firstName, "Ann")
        signUp.type(R.id.lastName, "Lee")
        signUp.pick(R.id.countryPicker, "US")
        signUp.pick(R.id.provincePicker, "CA")
        signUp.type(R.id.email, "ann@example.com")
        signUp.type(R.id.password, "Secret12")
        signUp.click(R.id.termsCheckbox)
        // Several idle passes let work posted by the pickers and the checkbox run, along with any
        // work that work posts in turn, before the register tap.
        repeat(3) { idle() }
        signUp.click(R.id.registerBtn)

        val confirm = waitForScreen<ConfirmEmailFragment>(activity)
        assertEquals("ann@example.com", confirm.text(R.id.confirmEmail))
        // A direct login that returns 200 shows the account exists on the server with that
        // password, even though it is not yet activated.
        assertEquals(200, login("ann@example.com", "Secret12"))
    }

    @Test
    fun `sign up shows every error together and refuses an existing user`() {
        val activity = launch()
        waitForScreen<SignInFragment>(activity).clickLink(R.id.registerText)
        val signUp = waitForScreen<SignUpFragment>(activity)
        // Pressing register on the empty form must flag all six fields at once and also show the
        // accept-terms toast.
        signUp.click(R.id.registerBtn)
        waitUntil("the field errors") { signUp.error(R.id.firstNameContainer) != null }
        for (field in listOf(R.id.firstNameContainer, R.id.lastNameContainer, R.id.countryPicker, R.id.provincePicker,
                R.id.emailContainer, R.id.passwordContainer)) {
            assertTrue("error on ${activity.resources.getResourceEntryName(field)}", signUp.error(field) != null)
        }
        assertEquals(activity.getString(R.string.accept_terms), ShadowToast.getTextOfLatestToast())

        signUp.type(R.id.firstName, "Dana")
        signUp.type(R.id.lastName, "Demo")
        signUp.pick(R.id.countryPicker, "US")
        signUp.pick(R.id.provincePicker, "CA")
        signUp.type(R.id.email, "demo@example.com")
        signUp.type(R.id.password, "Demo1234")
        signUp.click(R.id.termsCheckbox)
        repeat(3) { idle() }
        signUp.click(R.id.registerBtn)
        waitUntil("already-exists toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.user_already_exists) }
    }

    @Test
    fun `forgot password sends the letter and resends it`() {
        val activity = launch()
        waitForScreen<SignInFragment>(activity).click(R.id.forgotPassBtn)
        val forgot = waitForScreenNamed(activity, "ForgotPasswordFragment")
        forgot.type(R.id.email, "demo@example.com")
        forgot.click(R.id.resetBtn)
        val letter = waitForScreen<ForgotPassLetterFragment>(activity)
        assertEquals("demo@example.com", letter.text(R.id.confirmEmail))
        // letters counts every stored letter that names both the address and the page, so the
        // count grows with each send: 1 after the first request, 2 after the resend.
        assertEquals(1, letters("demo@example.com", "reset-password.html"))

        letter.click(R.id.resendBtn)
        waitUntil("resent toast") { ShadowToast.getTextOfLatestToast() == "Letter has been resent" }
        assertEquals(2, letters("demo@example.com", "reset-password.html"))
    }

    @Test
    fun `confirm-email resends the letter and shows the success message once activated`() {
        signUpOnServer("new@example.com", "Secret12")
        val controller = Robolectric.buildActivity(AppActivity::class.java).setup()
        val activity = controller.get()
        signIn(activity, "new@example.com", "Secret12")
        val confirm = waitForScreen<ConfirmEmailFragment>(activity)
        confirm.click(R.id.resendBtn)
        waitUntil("resent toast") { ShadowToast.getTextOfLatestToast() == "Letter has been resent" }
        // There are two activation letters: one from the sign-up and one from the resend.
        assertEquals(2, letters("new@example.com", "activatePage.html"))

        // The user opens the link in a browser, then comes back to the app.
        assertEquals(200, call(Request.Builder().url(api("auth/activate?key=" + keyFromLetter("new@example.com", "activatePage.html")))
            .post(ByteArray(0).toRequestBody()).build()))
        // The key was activated on the server as if from a browser. The test then pauses and
        // resumes the activity and expects the success message after that return.
        controller.pause().resume()
        val success = waitForScreen<SuccessMessageFragment>(activity)
        assertEquals(activity.getString(R.string.confirm_success_subtitle), success.text(R.id.subtitle))
        success.click(R.id.nextBtn)
        assertEquals(MainFlowScreen.MainFlowAction.ShowMainTraining, waitForMainFlow(activity).data)
    }

    @Test
    fun `the reset link sets a new password and sign-in shows the hint`() {
        signUpOnServer("new@example.com", "Secret12")
        // The reset letter is requested directly, and its key reaches the app through a deep link.
        assertEquals(200, call(Request.Builder().url(api("users/new@example.com/send-reset-key")).build()))
        val activity = launch(deepLink("/static/reset-password.html?key=" + keyFromLetter("new@example.com", "reset-password.html")))
        val newPass = waitForScreen<NewPasswordFragment>(activity)
        newPass.type(R.id.password, "Changed12")
        newPass.click(R.id.setNewPassBtn)

        val signIn = waitForScreen<SignInFragment>(activity)
        waitUntil("password-updated hint") { signIn.find(R.id.passUpdatedLabel).visibility == View.VISIBLE }
        assertEquals(200, login("new@example.com", "Changed12"))
    }

    @Test
    fun `the activation link without a local user shows the activated message, then sign-in`() {
        signUpOnServer("new@example.com", "Secret12")
        val activity = launch(deepLink("/static/activatePage.html?key=" + keyFromLetter("new@example.com", "activatePage.html")))
        val success = waitForScreen<SuccessMessageFragment>(activity)
        // With no stored user, the app shows the acc_activated subtitle, whereas the confirm-email
        // path shows confirm_success_subtitle. Its next button then leads to sign-in rather than
        // the main flow.
        assertEquals(activity.getString(R.string.acc_activated_subtitle), success.text(R.id.subtitle))
        success.click(R.id.nextBtn)
        waitForScreen<SignInFragment>(activity)
    }

    @Test
    fun `an unknown activation key is refused and the app opens sign-in`() {
        // No letter carried this key, so activation is refused with the no-activation toast and
        // the app falls back to sign-in.
        val activity = launch(deepLink("/static/activatePage.html?key=nothing"))
        waitForScreen<SignInFragment>(activity)
        waitUntil("no-activation toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.error_no_activation_request) }
    }

    @Test
    fun `logout returns to sign-in with the local data cleared`() {
        val activity = signedIn()
        openSettings(activity).click(R.id.logoutBtn)
        waitForDialog<LogoutDialogFragment>(activity).click(R.id.confirmBtn)
        waitForScreen<SignInFragment>(activity)
        // Logout must clear both the stored tokens and the gateway's local user, read through the
        // same Koin instances the app uses.
        assertNull(GlobalContext.get().get<SessionStore>().getAuthData())
        assertNull(GlobalContext.get().get<TourStore>().localUser)
    }

    @Test
    fun `delete account removes it on the server and returns to sign-in`() {
        val activity = signedIn()
        openSettings(activity).click(R.id.deleteAccountBtn)
        waitForDialogNamed(activity, "DeleteVideoFragment").click(R.id.confirmBtn)
        waitForDialog<DeleteAlertDialog>(activity).click(R.id.confirmBtn)
        waitForScreen<SignInFragment>(activity)
        // A 404 from a direct login shows the account is gone on the server, not just signed out
        // locally.
        assertEquals(404, login("demo@example.com", "Demo1234"))
        assertNull(GlobalContext.get().get<SessionStore>().getAuthData())
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** The main flow's screen once the activity shows it. */
    private fun waitForMainFlow(activity: AppActivity): MainFlowScreen {
        // The lambda looks the fragment up on each call because the container may swap fragments
        // during the wait. The flow must also be resumed.
        val flow = { activity.supportFragmentManager.findFragmentById(R.id.appContainer) }
        waitUntil("the main flow") { flow()?.javaClass?.simpleName == "MainFlowFragment" && flow()!!.isResumed }
        // ScreenResolver maps the fragment back to its screen, so that screen's data can be
        // compared.
        return GlobalContext.get().get<ScreenResolver>().getScreen(flow()!!) as MainFlowScreen
    }

    private fun waitForScreenNamed(activity: AppActivity, name: String): Fragment {
        // Requiring isResumed means the screen has finished starting before the test types into it
        // or taps it.
        waitUntil(name) { activity.shownScreen()?.javaClass?.simpleName == name && activity.shownScreen()!!.isResumed }
        return activity.shownScreen()!!
    }

    private fun waitForDialogNamed(activity: AppActivity, name: String): Fragment {
        // Dialogs are not looked up in the app container, so all fragments of the manager are
        // searched. The one returned is the first with that name.
        waitUntil(name) { activity.supportFragmentManager.fragments.any { it.javaClass.simpleName == name && it.isResumed } }
        return activity.supportFragmentManager.fragments.first { it.javaClass.simpleName == name }
    }

    private fun Fragment.error(id: Int): CharSequence? = (find(id) as TextInputLayout).error

    /** Picks the item with [key] once the picker has its list. */
    private fun Fragment.pick(id: Int, key: String) {
        val picker = find(id) as MaterialSpinner
        waitUntil("the list of ${resources.getResourceEntryName(id)}") { picker.adapter != null && !picker.adapter.isEmpty }
        // Items are matched by key, taken from Identifiable or, failing that, from Labeled. An
        // item that is neither throws a cast error, and a key with no match throws from first.
        val position = (0 until picker.adapter.count).first { picker.adapter.getItem(it).let { item -> (item as? Identifiable)?.key ?: (item as Labeled).key } == key }
        picker.setSelectionPos(position)
        idle()
    }

    private fun login(email: String, password: String): Int {
        // The password is sent base64-encoded with the standard padded alphabet, so Demo1234 goes
        // out as RGVtbzEyMzQ=. The address is placed into the JSON as it is.
        val json = """{"email":"$email","password":"${b64(password)}"}"""
        return call(Request.Builder().url(api("auth/login")).post(json.toRequestBody("application/json".toMediaType())).build())
    }

    /**
     * Each file in the mail directory is read whole and counted once if it contains both strings.
     */
    private fun letters(email: String, page: String): Int =
        Files.list(StubServer.mailDir()).use { files -> files.toList() }
            .count { String(Files.readAllBytes(it)).let { text -> text.contains(email) && text.contains(page) } }

    private fun Fragment.type(id: Int, text: String) {
        (find(id) as TextView).text = text
    }

    /** Follows the first link of an HTML text view. */
    private fun Fragment.clickLink(id: Int) {
        val textView = find(id) as TextView
        val text = textView.text as Spanned
        // Only the first ClickableSpan is followed, and a text without a link throws from first.
        text.getSpans(0, text.length, ClickableSpan::class.java).first().onClick(textView)
        idle()
    }

    private fun api(path: String) = "http://localhost:$port/api/v1/$path"

    /**
     * use closes the response, and only the status code is returned.
     */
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
        // The files are sorted by path, so the match taken is the one whose file name sorts last.
        val letters = Files.list(StubServer.mailDir()).use { files -> files.sorted().toList() }
        val letter = letters.map { String(Files.readAllBytes(it)) }.last { it.contains(email) && it.contains(page) }
        // The group takes everything after page?key= up to the next whitespace. For example, a
        // letter containing activatePage.html?key=abc123 followed by a space yields abc123. No
        // match throws on !!.
        return Regex("$page\\?key=([^\\s]+)").find(letter)!!.groupValues[1]
    }

    /**
     * Builds a VIEW intent for an http URL on localhost at the test's port, for example with
     * /static/activatePage.html?key=nothing as the path.
     */
    private fun deepLink(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost:$port$path"))
}
