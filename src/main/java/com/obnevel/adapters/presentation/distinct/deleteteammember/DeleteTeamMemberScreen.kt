package com.obnevel.adapters.presentation.distinct.deleteteammember

import app.model2.TeamMember
import navigation.Screen
import java.io.Serializable

/**
 * Asks to remove this member from the team being edited.
 */
data class DeleteTeamMemberScreen(val member: TeamMember) : Screen, Serializable
