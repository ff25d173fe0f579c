package com.obnevel.adapters.presentation.distinct.deleteteam

import navigation.Screen
import java.io.Serializable

/**
 * Asks to delete this team; the name is shown in the question.
 */
data class DeleteTeamScreen(val teamId: String, val teamName: String) : Screen, Serializable
