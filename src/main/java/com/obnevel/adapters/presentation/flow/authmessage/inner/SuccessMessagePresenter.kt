/*
 * Reacts to a SuccessfulAction by playing a tick sound and then replacing the current screen
 * through the navigator. ACTIVATION leads back to the auth flow in its idle state. CONFIRMATION
 * leads to the main flow, whose variant is chosen from the tour store's online flag. The presenter
 * keeps no state of its own between calls.
 */
package com.obnevel.adapters.presentation.flow.authmessage.inner

import app.presentation.base.BaseViewModel
import com.obnevel.adapters.presentation.flow.auth.AuthFlowScreen
import com.obnevel.adapters.presentation.flow.authmessage.inner.SuccessMessageScreen.SuccessfulAction
import com.obnevel.adapters.presentation.flow.main.MainFlowScreen
import com.obnevel.adapters.presentation.flow.main.MainFlowScreen.MainFlowAction
import navigation.Navigator
import app.files.SoundHelper
import app.tour.source.TourStore

class SuccessMessagePresenter(
    navigator: Navigator,
    private val userGateway: TourStore,
    private val soundHelper: SoundHelper
) : BaseViewModel(navigator) {

    fun handleSuccessfulAction(successfulAction: SuccessfulAction) {
        // The tick plays before the when, so both actions sound it, and it has already played if
        // the navigation call that follows throws.
        soundHelper.playTick()
        when (successfulAction) {
            SuccessfulAction.ACTIVATION -> {
                navigator.replace(
                    AuthFlowScreen(AuthFlowScreen.AuthFlowData.AuthFlowIdle)
                )
            }

            SuccessfulAction.CONFIRMATION -> {
                // The confirmation target depends on userGateway.isOnline: ShowMainTraining when
                // true, ShowMainDefault otherwise.
                if (userGateway.isOnline) {
                    navigator.replace(MainFlowScreen(MainFlowAction.ShowMainTraining))
                } else {
                    navigator.replace(MainFlowScreen(MainFlowAction.ShowMainDefault))
                }
            }
        }
    }
}
