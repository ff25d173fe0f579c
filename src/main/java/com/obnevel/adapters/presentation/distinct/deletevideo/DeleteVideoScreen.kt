/*
 * A Serializable Screen carrying a driveId and a title; as a data class, instances are compared by
 * value.
 */
package com.obnevel.adapters.presentation.distinct.deletevideo

import java.io.Serializable
import navigation.Screen

data class DeleteVideoScreen(val driveId: String, val title: String) : Screen, Serializable
