/*
 * Sign-in screen whose one serializable argument says whether the new-password hint shows; it
 * defaults to HIDDEN.
 */
package com.obnevel.adapters.presentation.flow.auth.inner.signin

import com.obnevel.adapters.presentation.flow.auth.inner.LoginPartScreen
import navigation.Screen
import java.io.Serializable

data class SignInScreen(
    val newPassHintState: PassHintState = PassHintState.HIDDEN
) : Screen, Serializable, LoginPartScreen {

    enum class PassHintState { VISIBLE, HIDDEN }

}
