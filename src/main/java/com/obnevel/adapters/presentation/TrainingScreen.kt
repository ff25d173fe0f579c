package com.obnevel.adapters.presentation

import navigation.Screen

/**
 * Marks the screens of the training section.
 */
interface TrainingScreen : Screen
