/*
 * Plain Screen with no fields that does not implement Serializable.
 */
package com.obnevel.adapters.presentation.flow.main.inner.tours

import navigation.Screen

class ToursScreen : Screen
