/*
 * Screen keyed by driveId and training, matching VideoFlowScreen field for field, with the same
 * equality and hashing rules.
 */
package com.obnevel.adapters.presentation.flow.video.inner.game

import java.io.Serializable
import navigation.Screen

class GameScreen(
    val driveId: String,
    val training: Boolean
) : Screen, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameScreen) return false
        // driveId is checked first, so a mismatch there returns false without reading training.
        if (driveId != other.driveId) return false
        if (training != other.training) return false
        return true
    }

    override fun hashCode(): Int {
        var result = driveId.hashCode()
        result = 31 * result + if (training) 1 else 0
        return result
    }

    override fun toString(): String {
        return "GameScreen(driveId=$driveId, isTraining=$training)"
    }
}
