/*
 * A Screen with no arguments; as a plain class, instances are compared by identity.
 */
package com.obnevel.adapters.presentation.distinct.deletephoto

import navigation.Screen

class DeletePhotoScreen : Screen
