/*
 * Fieldless InnerTeamScreen, declaring nothing beyond that interface here.
 */
package com.obnevel.adapters.presentation.flow.main.inner.teams.evritix

import com.obnevel.adapters.presentation.flow.main.inner.teams.InnerTeamScreen

class EvriTixScreen : InnerTeamScreen
