/*
 * A Serializable Screen carrying a driveId and an isTraining flag; instances are compared by
 * value.
 */
package com.obnevel.adapters.presentation.distinct.downloadsuccess

import java.io.Serializable
import navigation.Screen

data class DownloadSuccessScreen(val driveId: String, val isTraining: Boolean) : Screen, Serializable
