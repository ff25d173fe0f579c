/*
 * A serializable navigation screen that carries one email string.
 */
package com.obnevel.adapters.presentation.flow.auth.inner.confirm

import navigation.Screen
import java.io.Serializable

data class ConfirmEmailScreen(val email: String) : Screen, Serializable
