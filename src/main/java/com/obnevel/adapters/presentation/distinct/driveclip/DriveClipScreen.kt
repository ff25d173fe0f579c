/*
 * A Serializable Screen carrying a driveId and a time range whose start and end are in
 * milliseconds; instances are compared by value.
 */
package com.obnevel.adapters.presentation.distinct.driveclip

import java.io.Serializable
import navigation.Screen

data class DriveClipScreen(
    val driveId: String,
    val timeRangeStartMs: Long,
    val timeRangeEndMs: Long
    ) : Screen, Serializable
