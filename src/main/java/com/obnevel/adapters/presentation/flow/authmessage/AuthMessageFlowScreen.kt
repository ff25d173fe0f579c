package com.obnevel.adapters.presentation.flow.authmessage

import navigation.FlowScreen
import navigation.Screen

/**
 * The auth-message flow, opened on [flow] (its first inner screen).
 */
data class AuthMessageFlowScreen(val flow: Screen) : FlowScreen
