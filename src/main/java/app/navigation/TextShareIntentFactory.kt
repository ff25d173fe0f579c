/*
 * Builds a plain-text share: an ACTION_SEND intent carrying the screen's message, wrapped in a
 * chooser titled from the share string resource so the user picks the receiving app each time.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import com.obnevel.R
import com.obnevel.adapters.presentation.distinct.share.ShareDestinationScreen
import intents.IntentFactory

internal class TextShareIntentFactory : IntentFactory<ShareDestinationScreen.MessageShare>() {
    override fun createIntent(c: Context, screen: ShareDestinationScreen.MessageShare): Intent {
        val intent = Intent(Intent.ACTION_SEND).apply {
            setType("text/plain")
            putExtra(Intent.EXTRA_TEXT, screen.message)
        }
        return Intent.createChooser(intent, c.getString(R.string.share))
    }
}
