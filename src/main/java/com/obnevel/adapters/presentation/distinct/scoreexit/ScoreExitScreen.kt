package com.obnevel.adapters.presentation.distinct.scoreexit

import pg.Screen

/**
 * Holds nothing; every instance is a distinct object under equals.
 */
class ScoreExitScreen : Screen
