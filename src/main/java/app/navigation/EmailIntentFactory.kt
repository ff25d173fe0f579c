/*
 * Builds an email chooser for a draft share. ACTION_SENDTO with a mailto uri limits the targets to
 * apps that handle mailto, and the draft's recipient, subject and body are passed as extras.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.obnevel.R
import com.obnevel.adapters.presentation.distinct.share.ShareDestinationScreen
import intents.IntentFactory

internal class EmailIntentFactory : IntentFactory<ShareDestinationScreen.DraftShare>() {
    override fun createIntent(context: Context, screen: ShareDestinationScreen.DraftShare): Intent {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null)).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(screen.recipient))
            putExtra(Intent.EXTRA_SUBJECT, screen.subject)
            putExtra(Intent.EXTRA_TEXT, screen.body)
        }
        return Intent.createChooser(intent, context.getString(R.string.send_email))
    }
}
