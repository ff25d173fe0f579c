package com.obnevel.adapters.presentation.distinct.training.info

import com.obnevel.adapters.presentation.MenuScreen
import k4.TrainingScreen

/**
 * Implements both MenuScreen and TrainingScreen and carries no state of its own.
 */
class TrainingInfoScreen : MenuScreen, TrainingScreen
