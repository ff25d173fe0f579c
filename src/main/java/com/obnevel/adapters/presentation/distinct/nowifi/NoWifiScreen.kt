package com.obnevel.adapters.presentation.distinct.nowifi

import pg.Screen

/**
 * Argument-free plain class, so it compares by reference.
 */
class NoWifiScreen : Screen
