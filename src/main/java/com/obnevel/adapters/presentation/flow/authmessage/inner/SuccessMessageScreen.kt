/*
 * Screen carrying one SuccessfulAction, either ACTIVATION or CONFIRMATION. Equality and hashCode
 * depend on that action alone, so two instances built with the same action compare equal.
 */
package com.obnevel.adapters.presentation.flow.authmessage.inner

import java.io.Serializable
import navigation.Screen

class SuccessMessageScreen(val action: SuccessfulAction) : Screen, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuccessMessageScreen) return false
        return action == other.action
    }

    override fun hashCode(): Int {
        return action.hashCode()
    }

    override fun toString(): String {
        return "SuccessMessageScreen(action=$action)"
    }

    enum class SuccessfulAction { ACTIVATION, CONFIRMATION }
}
