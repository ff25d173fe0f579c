/*
 * FlowScreen identified by a driveId and a training flag. Both fields feed equals, hashCode and
 * toString.
 */
package com.obnevel.adapters.presentation.flow.video

import java.io.Serializable
import navigation.FlowScreen

class VideoFlowScreen(
    val driveId: String,
    val training: Boolean
) : FlowScreen, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoFlowScreen) return false
        if (driveId != other.driveId) return false
        if (training != other.training) return false
        return true
    }

    override fun hashCode(): Int {
        var result = driveId.hashCode()
        // For example, a driveId hash of 2 gives 31 * 2 + 0 = 62 with training false, and 63 with
        // training true.
        result = 31 * result + if (training) 1 else 0
        return result
    }

    override fun toString(): String {
        return "VideoFlowScreen(driveId=$driveId, isTraining=$training)"
    }
}
