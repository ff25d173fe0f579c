/*
 * Flow screen whose one argument is a closed set of auth states: idle, confirming an email, a new
 * password with a key, or done.
 */
package com.obnevel.adapters.presentation.flow.auth

import navigation.FlowScreen
import java.io.Serializable

data class AuthFlowScreen(val data: AuthFlowData) : FlowScreen, Serializable {

    sealed class AuthFlowData : Serializable {
        object AuthFlowIdle : AuthFlowData()
        data class ConfirmEmail(val email: String) : AuthFlowData()
        data class NewPass(val key: String) : AuthFlowData()
        object AuthFlowDone : AuthFlowData()
    }

}
