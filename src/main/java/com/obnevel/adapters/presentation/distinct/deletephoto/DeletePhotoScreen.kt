package com.obnevel.adapters.presentation.distinct.deletephoto

import pg.Screen

/**
 * No fields; as a plain class, two instances never compare equal.
 */
class DeletePhotoScreen : Screen
