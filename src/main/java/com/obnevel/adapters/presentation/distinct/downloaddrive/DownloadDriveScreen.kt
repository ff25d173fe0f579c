/*
 * A Serializable Screen carrying a driveId and an isTrainingTour flag; instances are compared by
 * value.
 */
package com.obnevel.adapters.presentation.distinct.downloaddrive

import java.io.Serializable
import navigation.Screen

data class DownloadDriveScreen(val driveId: String, val isTrainingTour: Boolean) : Screen, Serializable
