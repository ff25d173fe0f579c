/*
 * A Screen with no arguments; as a plain class, instances are compared by identity.
 */
package com.obnevel.adapters.presentation.distinct.nowifi

import navigation.Screen

class NoWifiScreen : Screen
