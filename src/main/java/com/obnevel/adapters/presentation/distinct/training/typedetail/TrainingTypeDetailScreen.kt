/*
 * A Serializable TrainingScreen carrying a CritItem.CritType and a Region. Unlike the type-cover
 * screen, it implements Screen directly rather than MenuScreen.
 */
package com.obnevel.adapters.presentation.distinct.training.typedetail

import java.io.Serializable
import com.obnevel.adapters.presentation.TrainingScreen
import app.tour.model.CritItem
import app.tour.model.Region
import navigation.Screen

data class TrainingTypeDetailScreen(
    val type: CritItem.CritType,
    val regulations: Region
) : Screen, Serializable, TrainingScreen
