/*
 * Navigation screen carrying an image Uri; its Result reports only whether capture succeeded.
 */
package com.obnevel.adapters.presentation.distinct.updatephoto

import android.net.Uri
import java.io.Serializable
import navigation.Screen
import navigation.ScreenResult

data class TakePhotoScreen(val imageUri: Uri) : Screen, Serializable {

    data class Result(val isSuccessful: Boolean)
        : ScreenResult, Serializable
}
