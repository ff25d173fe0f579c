package startup

import android.app.Application
import com.jakewharton.threetenabp.AndroidThreeTen

/**
 * Start-up work that has to run before anything else: loads the time-zone rules that
 * org.threeten.bp reads.
 */
object Initializer {
    fun start(app: Application) {
        AndroidThreeTen.init(app)
    }
}
