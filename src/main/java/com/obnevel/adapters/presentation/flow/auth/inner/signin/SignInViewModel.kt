/*
 * Drives sign-in: setters or onUserLoaded store an email and id, and a Boolean pushed into a
 * trigger starts a login block whose busy signal the UI observes. The result leads to email
 * confirmation for an unactivated user, or else replaces the screen with the main flow, in
 * training mode on first login and default mode otherwise. A backend "Not Found" on the true-flag
 * path replaces the screen with sign-up, prefilled with the stored values. A second trigger turns
 * the password hint state into a blinking or off signal. The fields must be set before the trigger
 * fires, since the login reads them only when it runs.
 */
package com.obnevel.adapters.presentation.flow.auth.inner.signin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.account.LoginInteractor
import app.files.SoundHelper
import app.livedata.setValueSafely
import app.model.video.TurningSignal
import app.presentation.base.BaseViewModel
import com.obnevel.adapters.data.entities.exceptions.BackendException
import com.obnevel.adapters.presentation.flow.auth.inner.confirm.ConfirmEmailScreen
import com.obnevel.adapters.presentation.flow.auth.inner.forgotpass.ForgotPassScreen
import com.obnevel.adapters.presentation.flow.auth.inner.signin.SignInScreen.PassHintState
import com.obnevel.adapters.presentation.flow.auth.inner.signup.SignUpScreen
import com.obnevel.adapters.presentation.flow.main.MainFlowScreen
import navigation.Navigator
import com.amazon.identity.auth.device.api.authorization.User

class SignInViewModel(navigator: Navigator,
                      private val loginInteractor: LoginInteractor,
                      private val soundHelper: SoundHelper) : BaseViewModel(navigator) {

    /**
     * Read by the login block at run time; empty until a setter or onUserLoaded fills it.
     */
    private var userEmail = ""
    private var userId = ""

    private val signInTrigger = MutableLiveData<Boolean>()
    /**
     * Each new trigger value starts a fresh block; true comes from onUserLoaded and false from
     * resetSignIn.
     */
    val signInState = signInTrigger.switchMap { loginWithAmazon ->
        liveData<TurningSignal>(scope)  {
            emit(TurningSignal.OnState)
            try {
                val loginData = loginInteractor.invoke(userEmail, userId)
                val user = loginData.profile.user

                if (!user.isActivated) {
                    navigator.navigate(ConfirmEmailScreen(user.email))
                } else {
                    if (loginData.isFirstLogin) {
                        navigator.replace(MainFlowScreen(MainFlowScreen.MainFlowAction.ShowMainTraining))
                    } else {
                        navigator.replace(MainFlowScreen(MainFlowScreen.MainFlowAction.ShowMainDefault))
                    }
                }
            } catch (e: Exception) {
                // Only the true path turns this exact backend message into sign-up; with false, or
                // any other error, the error is posted.
                if (loginWithAmazon && e is BackendException && e.errorModel.message == "Not Found") {
                    navigator.replace(SignUpScreen(userEmail, userId))
                } else {
                    postError(e)
                }
            } finally {
                // Runs on success and failure alike, so every OnState is followed by OffState.
                emit(TurningSignal.OffState)
            }
        }
    }

    private val passwordHintState = MutableLiveData<SignInScreen.PassHintState>()
    /**
     * VISIBLE maps to BlinkingState; every other value maps to OffState.
     */
    val passwordUpdatedHintState = passwordHintState.switchMap { state ->
        liveData<TurningSignal>(scope) {
            when(state) {
                PassHintState.VISIBLE -> emit(TurningSignal.BlinkingState)
                else -> emit(TurningSignal.OffState)
            }
        }
    }

    fun setUserId(newPass: String) {
        userId = newPass
    }

    fun setPasswordHintState(newState: PassHintState) {
        passwordHintState.setValueSafely(newState)
    }

    fun navigateToSignUp() {
        soundHelper.playTick()
        navigator.navigate(SignUpScreen())
    }

    fun setUserEmail(newEmail: String) {
        userEmail = newEmail
    }

    fun navigateToForgotPassword() {
        soundHelper.playTick()
        navigator.navigate(ForgotPassScreen())
    }

    /**
     * Re-runs the login with the flag false, using whatever email and id were last stored.
     */
    fun resetSignIn() {
        soundHelper.playTick()
        signInTrigger.setValueSafely(false)
    }

    /**
     * Overwrites both stored fields, discarding earlier setter values, before firing the true-flag
     * login.
     */
    fun onUserLoaded(user: User) {
        userEmail = user.userEmail
        userId = user.userId

        soundHelper.playTick()
        signInTrigger.setValueSafely(true)
    }

    companion object
}
