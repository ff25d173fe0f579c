/*
 * Builds the camera capture intent, and the camera app writes the photo to the screen's imageUri.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import com.obnevel.adapters.presentation.distinct.updatephoto.TakePhotoScreen
import intents.IntentFactory

internal class TakePhotoIntentFactory : IntentFactory<TakePhotoScreen>() {
    override fun createIntent(context: Context, screen: TakePhotoScreen): Intent {
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, screen.imageUri)
            // Grants the receiving camera app read and write access to that uri for this intent.
            addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        }
    }
}
