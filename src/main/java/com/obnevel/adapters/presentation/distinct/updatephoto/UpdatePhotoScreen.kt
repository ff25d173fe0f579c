/*
 * Serializable navigation screen carrying a single success flag.
 */
package com.obnevel.adapters.presentation.distinct.updatephoto

import navigation.Screen
import java.io.Serializable

class UpdatePhotoScreen(val isSuccessful: Boolean) : Screen, Serializable
