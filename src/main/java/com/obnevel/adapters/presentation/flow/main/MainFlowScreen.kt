/*
 * Flow screen whose MainFlowAction says how the main flow opens. ShowMainTraining and
 * ShowMainDefault are singleton objects and compare by identity. AcceptedInvite compares and
 * hashes by teamId alone, so two invites for the same team are equal.
 */
package com.obnevel.adapters.presentation.flow.main

import java.io.Serializable
import navigation.FlowScreen

class MainFlowScreen(val data: MainFlowAction) : FlowScreen, Serializable {
    sealed class MainFlowAction : Serializable {
        object ShowMainTraining : MainFlowAction()
        object ShowMainDefault : MainFlowAction()
        class AcceptedInvite(val teamId: String) : MainFlowAction() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is AcceptedInvite) return false
                if (teamId != other.teamId) return false
                return true
            }

            override fun hashCode(): Int {
                return teamId.hashCode()
            }

            override fun toString(): String {
                return "AcceptedInvite(teamId=$teamId)"
            }
        }
    }
}
