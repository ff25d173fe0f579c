/*
 * Builds a User-Agent from a fixed app name and version plus the device's Android release and
 * model, formatted under Locale.US.
 */
package app.network

import android.os.Build
import java.util.Locale

class DefaultUserAgentFactory : UserAgentFactory {
    override fun create(): String {
        return String.format(
            Locale.US,
            "%s/%s (Linux; Android %s; %s)",
            "RoadMinder",
            "1.0.21",
            Build.VERSION.RELEASE,
            Build.MODEL
        )
    }
}
