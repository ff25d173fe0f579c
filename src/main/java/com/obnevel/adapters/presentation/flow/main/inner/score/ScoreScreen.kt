/*
 * Fieldless MenuScreen; it declares nothing beyond the interface it implements.
 */
package com.obnevel.adapters.presentation.flow.main.inner.score

import com.obnevel.adapters.presentation.MenuScreen

class ScoreScreen : MenuScreen
