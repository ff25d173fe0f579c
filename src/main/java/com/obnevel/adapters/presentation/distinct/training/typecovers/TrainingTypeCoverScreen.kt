/*
 * A Serializable MenuScreen and TrainingScreen carrying a Region named regulations. Java
 * serialization succeeds only if that Region is itself serializable.
 */
package com.obnevel.adapters.presentation.distinct.training.typecovers

import com.obnevel.adapters.presentation.MenuScreen
import java.io.Serializable
import com.obnevel.adapters.presentation.TrainingScreen
import app.tour.model.Region

data class TrainingTypeCoverScreen(val regulations: Region) : MenuScreen, TrainingScreen, Serializable
