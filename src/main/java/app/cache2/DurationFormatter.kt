/*
 * Formats a millisecond duration as seconds with two decimals, e.g. 1234 ms gives "1.23".
 */
package app.cache2

import java.util.Locale

class DurationFormatter {

    companion object {
        fun formatSeconds(durationMs: Long): String {
            return "%.2f".format(Locale.ROOT, durationMs / 1000.0)
        }
    }

}
