/*
 * Argument-free Screen destination, declared next to DeleteAccountScreen in this package.
 */
package com.obnevel.adapters.presentation.distinct.delete

import navigation.Screen

class DeleteAlertScreen : Screen
