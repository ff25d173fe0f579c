/*
 * Exposes one shared instance whose getMode returns the fixed SpeedFactor.FULL held in the
 * companion.
 */
package domain.flow

import app.tour.model.SpeedFactor

class ModeProvider private constructor() {

    fun getMode(): SpeedFactor {
        return mode
    }

    companion object {

        private val mode = SpeedFactor.FULL

        val instance = ModeProvider()
    }
}
