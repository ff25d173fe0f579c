/*
 * Navigation screen for picking a photo; its Result carries a possibly null Uri.
 */
package com.obnevel.adapters.presentation.distinct.updatephoto

import android.net.Uri
import java.io.Serializable
import navigation.Screen
import navigation.ScreenResult

class PickPhotoScreen : Screen {

    data class Result(val resultUri: Uri?)
        : ScreenResult, Serializable

}
