package com.obnevel.adapters.presentation.flow.main.inner.teams.userteams

import com.obnevel.adapters.presentation.flow.main.inner.teams.InnerTeamScreen

/**
 * The user's own teams, each with its leave or delete action.
 */
class UserTeamsScreen : InnerTeamScreen
