/*
 * A Screen with no arguments, typed as both a MenuScreen and a TrainingScreen.
 */
package com.obnevel.adapters.presentation.distinct.training.info

import com.obnevel.adapters.presentation.MenuScreen
import com.obnevel.adapters.presentation.TrainingScreen

class TrainingInfoScreen : MenuScreen, TrainingScreen
