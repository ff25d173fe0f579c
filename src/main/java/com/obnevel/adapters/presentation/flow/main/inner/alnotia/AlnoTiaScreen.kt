package com.obnevel.adapters.presentation.flow.main.inner.alnotia

import java.io.Serializable
import navigation.Screen

/**
 * About a tour: the tour whose text and photo are shown.
 */
data class AlnoTiaScreen(val tourId: String) : Screen, Serializable
