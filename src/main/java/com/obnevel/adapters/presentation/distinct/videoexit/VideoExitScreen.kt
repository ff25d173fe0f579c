/*
 * Navigation screen with no arguments, declared without Serializable.
 */
package com.obnevel.adapters.presentation.distinct.videoexit

import navigation.Screen

class VideoExitScreen : Screen
