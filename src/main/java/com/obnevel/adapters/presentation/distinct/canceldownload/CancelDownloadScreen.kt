/*
 * Serializable Screen carrying a drive's id and title, compared by value.
 */
package com.obnevel.adapters.presentation.distinct.canceldownload

import java.io.Serializable
import navigation.Screen

data class CancelDownloadScreen(
    val driveId: String,
    val driveTitle: String,
) : Screen, Serializable
