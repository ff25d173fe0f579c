/*
 * A Screen with no arguments, typed as both a MenuScreen and a TrainingScreen, compared by
 * identity.
 */
package com.obnevel.adapters.presentation.distinct.training.priorities

import com.obnevel.adapters.presentation.MenuScreen
import com.obnevel.adapters.presentation.TrainingScreen

class TrainingPrioritiesScreen : MenuScreen, TrainingScreen
