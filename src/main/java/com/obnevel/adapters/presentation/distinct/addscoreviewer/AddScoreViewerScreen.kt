/*
 * Navigation destination that is a Screen with no arguments or state.
 */
package com.obnevel.adapters.presentation.distinct.addscoreviewer

import navigation.Screen

class AddScoreViewerScreen : Screen
