package com.obnevel.adapters.presentation.distinct.leaveteam

import navigation.Screen
import java.io.Serializable

/**
 * Asks to leave this team.
 */
data class LeaveTeamScreen(val teamId: String) : Screen, Serializable
