/*
 * Navigation screen with no arguments, tagged with the LoginPartScreen marker.
 */
package com.obnevel.adapters.presentation.flow.auth.inner.forgotpass

import com.obnevel.adapters.presentation.flow.auth.inner.LoginPartScreen
import navigation.Screen

class ForgotPassScreen : Screen, LoginPartScreen
