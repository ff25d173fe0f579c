/*
 * Screen keyed by a tourId and a training flag, with equals and hashCode both built from that
 * pair.
 */
package com.obnevel.adapters.presentation.flow.main.inner.levels

import java.io.Serializable
import navigation.Screen

class LevelsScreen(
    val tourId: String,
    val training: Boolean,
) : Screen, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LevelsScreen) return false
        if (tourId != other.tourId) return false
        if (training != other.training) return false
        return true
    }

    override fun hashCode(): Int {
        var result = tourId.hashCode()
        // The flag is folded in as 1 or 0 after multiplying by 31. For example, a tourId hash of 5
        // with training true gives 31 * 5 + 1 = 156.
        result = 31 * result + if (training) 1 else 0
        return result
    }

    override fun toString(): String {
        return "LevelsScreen(tourId=$tourId, isTraining=$training)"
    }
}
