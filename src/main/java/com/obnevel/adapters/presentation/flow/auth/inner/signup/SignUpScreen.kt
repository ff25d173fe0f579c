package com.obnevel.adapters.presentation.flow.auth.inner.signup

import com.obnevel.adapters.presentation.flow.auth.inner.RegisterPartScreen
import java.io.Serializable
import navigation.Screen

/**
 * Not a data class and equals is not overridden, so two screens with the same name and email are
 * never equal. Both fields may stay null.
 */
class SignUpScreen(
    val name: String? = null,
    val email: String? = null
) : Screen, RegisterPartScreen, Serializable
