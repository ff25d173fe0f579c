package com.obnevel.adapters.presentation.flow.main.inner.teams.viewteam

import com.obnevel.adapters.presentation.flow.main.inner.teams.InnerTeamScreen
import java.io.Serializable

/**
 * One team: its members and, for its owner, the team's settings.
 */
data class ViewTeamScreen(val teamId: String) : InnerTeamScreen, Serializable
