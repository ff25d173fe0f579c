package com.obnevel.adapters.presentation.distinct.sellabex

import app.model2.ActionItem
import navigation.Screen

/**
 * Asks to remove [scoreViewer] from the score viewers.
 */
class DeleteScoreViewerScreen(val scoreViewer: ActionItem) : Screen
