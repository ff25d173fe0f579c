package com.obnevel.adapters.presentation.distinct.logout

import pg.Screen

/**
 * No state; separate instances are always unequal under equals.
 */
class LogoutScreen : Screen
