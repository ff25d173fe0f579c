/*
 * A serializable navigation screen that carries a single key string.
 */
package com.obnevel.adapters.presentation.flow.auth.inner.newpass

import navigation.Screen
import java.io.Serializable

data class NewPassScreen(val key: String) : Screen, Serializable
