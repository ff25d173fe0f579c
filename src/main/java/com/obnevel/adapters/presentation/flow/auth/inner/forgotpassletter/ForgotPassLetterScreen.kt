package com.obnevel.adapters.presentation.flow.auth.inner.forgotpassletter

import navigation.Screen
import java.io.Serializable

/**
 * The "letter sent" screen after a password reset request, showing the [email] the letter went to.
 */
data class ForgotPassLetterScreen(val email: String) : Screen, Serializable
