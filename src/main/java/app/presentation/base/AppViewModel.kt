/*
 * Chooses where the app navigates at start-up, after an Amazon login and on deep links, and turns
 * photo pick or capture results into PhotoSuccess or PhotoCancelled events. onCreate loads the
 * stored profile, records it in currentUser, then tries handleDeepLink before picking a default
 * screen. onAmazonUserLoggedIn sets currentUser the same way, and once either has set it, later
 * calls return early without navigating. Events reach observers through screens, which
 * commandHandler and emit feed. Failures go to postError.
 */
package app.presentation.base

import android.content.Intent
import androidx.lifecycle.LiveData
import app.account.LoginInteractor
import app.download.api.UserDataStore
import app.files.DeepLinkRoute
import app.files.FileHelper
import app.files.SoundHelper
import app.livedata.setValueSafely
import app.model.video.PhotoCancelled
import app.model.video.PhotoSuccess
import app.model2.Profile
import app.tour.source.TourStore
import com.obnevel.adapters.data.entities.exceptions.BackendException
import com.obnevel.adapters.presentation.distinct.updatephoto.PickPhotoScreen.Result as PickPhotoResult
import com.obnevel.adapters.presentation.distinct.updatephoto.TakePhotoScreen.Result as TakePhotoResult
import com.obnevel.adapters.presentation.flow.auth.AuthFlowScreen
import com.obnevel.adapters.presentation.flow.auth.AuthFlowScreen.AuthFlowData
import com.obnevel.adapters.presentation.flow.auth.inner.confirm.ConfirmEmailScreen
import com.obnevel.adapters.presentation.flow.auth.inner.signup.SignUpScreen
import com.obnevel.adapters.presentation.flow.authmessage.AuthMessageFlowScreen
import com.obnevel.adapters.presentation.flow.authmessage.inner.SuccessMessageScreen
import com.obnevel.adapters.presentation.flow.authmessage.inner.SuccessMessageScreen.SuccessfulAction.ACTIVATION
import com.obnevel.adapters.presentation.flow.authmessage.inner.SuccessMessageScreen.SuccessfulAction.CONFIRMATION
import com.obnevel.adapters.presentation.flow.main.MainFlowScreen
import app.events.MutableEventLiveData
import com.amazon.identity.auth.device.api.authorization.User
import commands.CommandHandler
import logging.Logger
import navigation.Navigator
import navigation.Screen

class AppViewModel(
    navigator: Navigator,
    private val loginInteractor: LoginInteractor,
    private val deepLinkHelper: DeepLinkRoute,
    private val userGateway: TourStore,
    private val remoteUserDataStore: UserDataStore,
    private val soundHelper: SoundHelper,
    private val fileHelper: FileHelper
) : BaseViewModel(navigator) {
    /**
     * This is only ever set while still null, and a non-null value makes onCreate and
     * onAmazonUserLoggedIn stop before navigating.
     */
    private var currentUser: Profile? = null

    /**
     * Backs screens, and only this class writes to it, through setValueSafely in commandHandler
     * and emit.
     */
    private val mutableScreens = MutableEventLiveData<Any>()
    val screens: LiveData<Any> get() = mutableScreens

    // Turns photo pick and capture results into photo commands for the screens
    val commandHandler = CommandHandler { _, command ->
        val outputCommand: Any?
        when (command) {
            is PickPhotoResult -> {
                val resultUri = command.resultUri
                if (resultUri != null) {
                    // A picked image is copied into a new photo file created for the current
                    // user's id, so the emitted URI points at that copy rather than the picked
                    // source.
                    val file = fileHelper.createPhotoFile(userGateway.currentUser.user.id)
                    fileHelper.copyToFile(resultUri, file)
                    outputCommand = PhotoSuccess(fileHelper.getUriForFile(file))
                } else {
                    outputCommand = PhotoCancelled
                }
            }

            is TakePhotoResult -> {
                // A capture result carries no URI, so the newest photo file for the user is looked
                // up instead; a missing file gives null and therefore PhotoCancelled even when the
                // capture reports success.
                val resultUri = fileHelper
                    .getLatestPhoto(userGateway.currentUser.user.id)
                    ?.let(fileHelper::getUriForFile)

                outputCommand = if (command.isSuccessful && resultUri != null) {
                    PhotoSuccess(resultUri)
                } else {
                    PhotoCancelled
                }
            }

            else -> outputCommand = null
        }

        // Unrecognized commands leave outputCommand null and post nothing.
        outputCommand?.let { mutableScreens.setValueSafely(it) }

        Unit
    }

    /**
     * Resolves the deep link of [intent] and navigates to its screen.
     * Returns whether a deep link was handled.
     */
    suspend fun handleDeepLink(intent: Intent?): Boolean {
        val uri = intent?.data ?: return false
        // Clearing the data means the same intent passed in again returns false instead of
        // repeating the navigation.
        intent.data = null

        try {
            val destination: Screen = when (val authAction = deepLinkHelper.resolve(uri)) {
                is DeepLinkRoute.AuthAction.ResetPassword -> {
                    AuthFlowScreen(AuthFlowData.NewPass(authAction.key))
                }

                is DeepLinkRoute.AuthAction.AcceptInvite -> {
                    // The invite is joined before navigating; if joinTeam throws, postError runs
                    // and the method returns false.
                    userGateway.joinTeam(authAction.teamId, authAction.code)
                    MainFlowScreen(MainFlowScreen.MainFlowAction.AcceptedInvite(authAction.teamId))
                }

                is DeepLinkRoute.AuthAction.ActivateAccount -> {
                    remoteUserDataStore.activateUser(authAction.key)
                    val user = userGateway.loadProfile()
                    // Shows CONFIRMATION when loadProfile returns a profile after activation, and
                    // ACTIVATION when it returns null.
                    AuthMessageFlowScreen(SuccessMessageScreen(if (user != null) CONFIRMATION else ACTIVATION))
                }

                // An unresolved link still counts as handled: it logs a warning, navigates to
                // AuthFlowDone and returns true.
                null -> {
                    Logger.w("Unknown destination for a deep link path: ${uri.path}")
                    AuthFlowScreen(AuthFlowData.AuthFlowDone)
                }
            }

            navigator.navigate(destination)
            return true

        } catch (throwable: Exception) {
            postError(throwable)
        }

        return false
    }

    suspend fun onAmazonUserLoggedIn(amazonUser: User) {
        val id = amazonUser.userId
        val email = amazonUser.userEmail

        try {
            // The interactor returns the profile together with whether this is the first login.
            val (user, isFirstTime) = loginInteractor(email, id)
            // The login call still runs when a user is already recorded; only the state change and
            // navigation are skipped.
            if (currentUser != null) {
                return
            }
            currentUser = user

            // Unactivated accounts go to email confirmation before any main-flow screen.
            if (!user.user.isActivated) {
                return navigator.navigate(ConfirmEmailScreen(user.user.email))
            }

            // First-time users get the training variant of the main flow, and returning users get
            // the default one.
            return if ((isFirstTime)) {
                navigator.navigate(MainFlowScreen(MainFlowScreen.MainFlowAction.ShowMainTraining))
            } else {
                navigator.navigate(MainFlowScreen(MainFlowScreen.MainFlowAction.ShowMainDefault))
            }
        } catch (e: Exception) {
            // Only a BackendException whose error is exactly "Not Found" opens sign-up with the
            // Amazon email and id; any other failure goes to postError.
            if (e is BackendException && e.errorModel.error == "Not Found") {
                return navigator.navigate(SignUpScreen(email, id))
            }
            postError(e)
        }
    }


    fun onBackPressed() {
        // Plays the tick sound before going back.
        soundHelper.playTick()
        navigator.goBack()
    }

    suspend fun onCreate(intent: Intent?) {
        try {
            val user = userGateway.loadProfile()
            if (currentUser != null) {
                return
            }
            currentUser = user

            // handleDeepLink posts its own errors and returns false, so a failed link still falls
            // through to the default screen below.
            val isHandled: Boolean = handleDeepLink(intent)
            if (!isHandled) {
                // Example: an activated profile opens MainFlow with ShowMainDefault, an
                // unactivated one opens ConfirmEmail with its email, and a null profile opens
                // AuthFlowIdle.
                val destination: Screen =
                    user?.let {
                        if (it.user.isActivated) {
                            MainFlowScreen(MainFlowScreen.MainFlowAction.ShowMainDefault)
                        } else {
                            AuthFlowScreen(AuthFlowData.ConfirmEmail(email = user.user.email))
                        }
                    } ?: AuthFlowScreen(AuthFlowData.AuthFlowIdle)
                return navigator.navigate(destination)
            }

        } catch (e: Exception) {
            postError(e)
        }
    }

    /**
     * Posts any object to screens directly, without passing through commandHandler.
     */
    fun emit(obj: Any) {
        mutableScreens.setValueSafely(obj)
    }

    companion object
}
