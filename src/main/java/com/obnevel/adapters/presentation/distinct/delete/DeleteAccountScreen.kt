/*
 * Screen destination with no arguments or state for account deletion.
 */
package com.obnevel.adapters.presentation.distinct.delete

import navigation.Screen

class DeleteAccountScreen : Screen
