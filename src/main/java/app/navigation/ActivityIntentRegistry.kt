/*
 * Registers, when constructed, how four screen types become Android intents. Email and text shares
 * are plain launches. Picking and taking a photo are registered with a result type and a mapper
 * that turns the returned activity result into that screen's Result. Resources supply the chooser
 * title for the photo picker.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.provider.MediaStore
import com.obnevel.R
import com.obnevel.adapters.presentation.distinct.share.ShareDestinationScreen
import com.obnevel.adapters.presentation.distinct.updatephoto.PickPhotoScreen
import com.obnevel.adapters.presentation.distinct.updatephoto.TakePhotoScreen
import intents.IntentFactory
import registry.IntentRegistry

class ActivityIntentRegistry(
    private val resources: Resources
) : IntentRegistry() {

    init {
        registerShareEmailIntent()
        registerShareTextIntent()
        registerPickPhotoIntent()
        registerTakePhotoIntent()
    }

    private fun registerPickPhotoIntent() {
        // The picker's activity result is read by PickPhotoResultMapper, which keeps the returned
        // uri only when the result is OK.
        registerWithResult(
            PickPhotoScreen::class.java,
            PickPhotoScreen.Result::class.java,
            object : IntentFactory<PickPhotoScreen>() {
                override fun createIntent(context: Context, screen: PickPhotoScreen): Intent {
                    // GET_CONTENT with an image type lets any content provider offering images
                    // answer, and it is the chooser's main target.
                    val getContentIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
                        setType("image/*")
                    }
                    val pickIntent = Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    ).apply {
                        setType("image/*")
                    }
                    // The gallery picker is offered next to the content providers in one chooser
                    return Intent.createChooser(
                        getContentIntent,
                        resources.getString(R.string.pick_photo_chooser_title)
                    ).apply {
                        putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(pickIntent))
                    }
                }
            },
            PickPhotoResultMapper()
        )
    }

    private fun registerShareEmailIntent() {
        register(ShareDestinationScreen.DraftShare::class.java, EmailIntentFactory())
    }

    private fun registerShareTextIntent() {
        register(ShareDestinationScreen.MessageShare::class.java, TextShareIntentFactory())
    }

    private fun registerTakePhotoIntent() {
        // Taking a photo needs no chooser: the factory builds a camera capture intent for the
        // screen's uri, and the mapper reports only whether the capture succeeded.
        registerWithResult(
            TakePhotoScreen::class.java,
            TakePhotoScreen.Result::class.java,
            TakePhotoIntentFactory(),
            TakePhotoResultMapper()
        )
    }
}
