/*
 * Launches AppActivity under Robolectric with no sign-in step. It checks that, once the main
 * looper has run, the app container holds the auth flow with the sign-in form, and that both login
 * buttons are visible.
 */
package start

import android.os.Looper
import android.view.View
import app.authflow.AuthFlowFragment
import app.signin.SignInFragment
import com.obnevel.R
import com.obnevel.app.presentation.AppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun `with no stored user the app opens the sign-in screen`() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        // Twenty rounds of 100 ms of looper time plus a short real sleep give main-thread tasks,
        // and work posted from other threads, time to settle before the fragments are read.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }

        val flow = activity.supportFragmentManager.findFragmentById(R.id.appContainer)
        assertTrue("flow: $flow", flow is AuthFlowFragment)
        // The sign-in screen sits in the flow fragment's child fragment manager, not in the
        // activity's.
        val inner = flow!!.childFragmentManager.findFragmentById(R.id.formContainer)
        assertTrue("screen: $inner", inner is SignInFragment)
        assertEquals(View.VISIBLE, inner!!.requireView().findViewById<View>(R.id.loginBtn)!!.visibility)
        assertTrue(inner.requireView().findViewById<View>(R.id.loginWithAmazon)!!.isShown)
    }
}
