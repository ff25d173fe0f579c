package host

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.network2.ApiBaseUrl
import backend.StubServer
import com.obnevel.R
import navigation.DialogRouter
import navigation.DialogAnimationProvider
import navigation.Navigator
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import screens.ScreenResolver
import setup.FlowModules
import java.time.Duration

/**
 * Hosts the app's screens while AppActivity is not in the build: an activity with the app's
 * container, bound to the app's navigator (Koin modules as App starts them, the stand-in backend).
 */
class ScreenHost : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.appContainer })
    }

    companion object {
        fun start(): ScreenHost {
            System.setProperty(ApiBaseUrl.PROPERTY, "http://localhost:${StubServer.start(0)}/")
            startKoin {
                androidContext(RuntimeEnvironment.getApplication())
                modules(
                    listOf(
                        FlowModules.appModule(), FlowModules.dataModule(), FlowModules.networkModule(),
                        FlowModules.repositoryModule(), FlowModules.interactorModule(),
                        FlowModules.presentationModule()
                    )
                )
            }
            val host = Robolectric.buildActivity(ScreenHost::class.java).setup().get()
            get<DialogRouter>(DialogRouter::class.java).attach(
                DialogAnimationProvider.Builder(host, get(ScreenResolver::class.java))
                    .setActivityContainer(host.supportFragmentManager, R.id.appContainer)
                    .build()
            )
            return host
        }

        fun stop() {
            stopKoin()
            StubServer.stop()
            System.clearProperty(ApiBaseUrl.PROPERTY)
        }

        val navigator: Navigator get() = get(Navigator::class.java)

        /** Lets the main looper and the background work run for a while. */
        fun settle(times: Int = 10) = repeat(times) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    val current: Fragment? get() = supportFragmentManager.findFragmentById(R.id.appContainer)
}
