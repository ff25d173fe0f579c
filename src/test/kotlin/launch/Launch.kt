package launch

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obnevel.app.presentation.AppActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The host's part of a start: Robolectric creates the real App and AppActivity, lets the first
 * screen open and prints what it shows (the fragments on screen and every visible view with its
 * text). Not a test (surefire's default includes skip the name); run it with
 * `mvn -B -q test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
        val out = StringBuilder("=== ObneVel: first screen ===\n")
        activity.supportFragmentManager.fragments.forEach { describe(it, out, "") }
        out.append("--- visible views ---\n")
        printViews(activity.window.decorView, out, "")
        println(out)
    }

    private fun describe(fragment: androidx.fragment.app.Fragment, out: StringBuilder, indent: String) {
        if (!fragment.isVisible) return
        out.append(indent).append("fragment ").append(fragment.javaClass.simpleName).append('\n')
        fragment.childFragmentManager.fragments.forEach { describe(it, out, "$indent  ") }
    }

    private fun printViews(view: View, out: StringBuilder, indent: String) {
        if (!view.isShown) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.let { tv -> listOf(tv.text, tv.hint).filter { !it.isNullOrEmpty() }.joinToString(" | hint: ") }
        if (id != null || !text.isNullOrEmpty()) {
            out.append(indent).append(view.javaClass.simpleName)
            if (id != null) out.append(" #").append(id)
            if (!text.isNullOrEmpty()) out.append(" \"").append(text).append('"')
            out.append('\n')
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) printViews(view.getChildAt(i), out, "$indent  ")
        }
    }
}
