package com.obnevel.adapters.presentation.flow.auth.inner.signup

import com.obnevel.adapters.presentation.flow.auth.inner.RegisterPartScreen
import java.io.Serializable
import navigation.Screen

/**
 * Not a data class and equals is not overridden, so two screens with the same email and password are
 * never equal. Both fields may stay null; when given (the Amazon sign-in), the email is locked and
 * the password is filled in hidden.
 */
class SignUpScreen(
    val email: String? = null,
    val password: String? = null
) : Screen, RegisterPartScreen, Serializable
