/*
 * Marker interface for menu destinations, adding nothing beyond Screen.
 */
package com.obnevel.adapters.presentation

import navigation.Screen

interface MenuScreen: Screen {
}
