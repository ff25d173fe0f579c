/*
 * MenuScreen with no fields or members of its own declared here.
 */
package com.obnevel.adapters.presentation.flow.main.inner.profile

import com.obnevel.adapters.presentation.MenuScreen

class ProfileScreen : MenuScreen
