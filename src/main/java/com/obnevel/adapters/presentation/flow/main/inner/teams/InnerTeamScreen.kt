/*
 * Screen subtype adding no members; CreateTeamScreen and EvriTixScreen implement it.
 */
package com.obnevel.adapters.presentation.flow.main.inner.teams

import navigation.Screen

interface InnerTeamScreen : Screen
