/*
 * Screen that carries a ScoredDrive together with a trainingTour flag. Equals and hashCode cover
 * both fields, so the same results with different flags make distinct screens.
 */
package com.obnevel.adapters.presentation.flow.main.inner.zenlafen

import app.tour.model.ScoredDrive
import java.io.Serializable
import navigation.Screen

class ZenlaFenScreen(
    val results: ScoredDrive,
    val trainingTour: Boolean
) : Screen, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZenlaFenScreen) return false
        // This comparison calls ScoredDrive's own equals, so that type decides when two screens
        // match.
        if (results != other.results) return false
        if (trainingTour != other.trainingTour) return false
        return true
    }

    override fun hashCode(): Int {
        var result = results.hashCode()
        result = 31 * result + if (trainingTour) 1 else 0
        return result
    }

    override fun toString(): String {
        return "ZenlaFenScreen(results=$results, isTrainingTour=$trainingTour)"
    }
}
