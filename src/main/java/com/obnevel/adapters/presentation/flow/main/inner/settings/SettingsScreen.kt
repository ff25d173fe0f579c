/*
 * Another MenuScreen implementation carrying no data or members here.
 */
package com.obnevel.adapters.presentation.flow.main.inner.settings

import com.obnevel.adapters.presentation.MenuScreen

class SettingsScreen : MenuScreen
