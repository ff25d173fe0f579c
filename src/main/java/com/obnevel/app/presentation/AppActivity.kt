/*
 * Hosts the app's single activity. It inflates the root layout, sends view-model errors to logs
 * and toasts, and starts navigation on a fresh launch. Dialog routing is rebuilt by
 * configureDialogAnimations on each fragment resume and on each switch to a flow fragment, and
 * dropped in onPause. The shared destinationListener and transitionListener pass results and
 * transitions on to the current FlowHost fragment. The container fade runs once: after it starts,
 * transitionsEnabled stays true.
 */
package com.obnevel.app.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import animation.StyleAnimation
import com.amazon.identity.auth.device.AuthError
import com.amazon.identity.auth.device.api.Listener
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult
import com.amazon.identity.auth.device.api.authorization.ProfileScope
import com.amazon.identity.auth.device.api.authorization.Scope
import com.amazon.identity.auth.device.api.authorization.User
import com.obnevel.R
import com.obnevel.adapters.data.entities.exceptions.BackendException
import com.obnevel.adapters.data.entities.exceptions.NoProfileException
import com.obnevel.adapters.presentation.flow.auth.AuthFlowScreen
import com.obnevel.domain.enitites.exceptions.AccountAlreadyActivatedException
import com.obnevel.domain.enitites.exceptions.CompositeException
import com.obnevel.domain.enitites.exceptions.ConnectivityException
import com.obnevel.domain.enitites.exceptions.NoActivationRequestException
import com.obnevel.domain.enitites.exceptions.NoSuchTeamException
import com.obnevel.domain.enitites.exceptions.TeamBlacklistException
import com.google.firebase.analytics.FirebaseAnalytics
import app.ui.binding.ActivityAppBinding
import java.util.concurrent.CancellationException
import keyboard.KeyboardController
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import listeners.ResultListener
import listeners.TransitionListener
import logging.Logger
import navigation.DestinationType
import navigation.DialogAnimationProvider
import navigation.DialogRouter
import navigation.FlowRouter
import navigation.Navigator
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import profile.ProfileManager
import screens.ScreenResolver
import transition.TransitionProvider
import app.ui.BackHandler
import app.ui.FlowHost
import domain.flow.debounce
import app.presentation.base.AppViewModel

class AppActivity : AppCompatActivity(), KeyboardController, BackHandler {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so each dependency is resolved from Koin on first
     * access without synchronization.
     */
    private val navigator: Navigator by lazy(LazyThreadSafetyMode.NONE) { get<Navigator>() }
    private val screenResolver: ScreenResolver by lazy(LazyThreadSafetyMode.NONE) { get<ScreenResolver>() }
    private val dialogRouter: DialogRouter by lazy(LazyThreadSafetyMode.NONE) { get<DialogRouter>() }
    private val flowRouter: FlowRouter by lazy(LazyThreadSafetyMode.NONE) { get<FlowRouter>() }
    private val appViewModel: AppViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<AppViewModel>()
    }
    private val analytics: FirebaseAnalytics by lazy(LazyThreadSafetyMode.NONE) { get<FirebaseAnalytics>() }
    private val profileManager: ProfileManager by lazy(LazyThreadSafetyMode.NONE) { get<ProfileManager>() }

    private lateinit var binding: ActivityAppBinding

    /**
     * Kept in a field so every DialogAnimationProvider built by configureDialogAnimations gets the
     * same TransitionProvider instance.
     */
    private val dialogCallbacks = TransitionProvider()

    override fun onBackPressed() {
        // Child fragments get the first chance at back; the view model handles it only when none
        // of them consumes it.
        if (!handleBack()) {
            appViewModel.onBackPressed()
        }
    }

    /**
     * Set to true by startFadeTransition, after which neither onResumeFragments nor
     * transitionListener requests the fade again.
     */
    private var transitionsEnabled: Boolean = false
    // Debounced fade-in of the app container
    private val fadeTransitionRunner: () -> Unit = debounce(300L, lifecycleScope, ::startFadeTransition)
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that views created from here on use it.
        setTheme(R.style.AppTheme_ColoredShadows)
        super.onCreate(savedInstanceState)
        onCreateHook()

        binding = ActivityAppBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // These flags lay content out behind the status and navigation bars.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // Observing with this activity as owner ties delivery of errors to the activity's
        // lifecycle.
        appViewModel.errors.observe(this, Observer { throwable ->
            handleThrowable(throwable)
        })

        // A null bundle means a fresh launch. On recreation the fragment manager restores the back
        // stack, so navigation is not reset and APP_OPEN is not logged again.
        if (savedInstanceState == null) {
            analytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, null)

            lifecycleScope.launch {
                if (isLoggedIn()) {
                    appViewModel.onCreate(intent)
                } else {
                    navigator.reset(AuthFlowScreen(AuthFlowScreen.AuthFlowData.AuthFlowIdle))
                }
            }
        }
    }

    private fun onCreateHook() {

    }

    private suspend fun isLoggedIn(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The first matching branch wins. For example, a CompositeException holding a
     * ConnectivityException and a NoSuchTeamException recurses into each child: the first is only
     * logged, the second is logged and shows the team-deleted toast.
     */
    private fun handleThrowable(throwable: Throwable) {
        when (throwable) {
            is CompositeException -> {
                for (t in throwable.children) {
                    handleThrowable(t)
                }
            }
            is CancellationException -> {
                Logger.i(throwable)
            }
            is ConnectivityException -> {
                Logger.i(throwable)
            }
            is NoProfileException -> {
                Logger.i(throwable)
                Toast.makeText(
                    this,
                    getString(R.string.error_auth_needed),
                    Toast.LENGTH_LONG
                ).show()
            }
            is TeamBlacklistException -> {
                Logger.i(throwable)
                Toast.makeText(
                    this,
                    getString(R.string.error_cant_return_to_team),
                    Toast.LENGTH_LONG
                ).show()
            }
            is NoSuchTeamException -> {
                Logger.i(throwable)
                Toast.makeText(
                    this,
                    R.string.error_team_is_deleted,
                    Toast.LENGTH_LONG
                ).show()
            }
            is NoActivationRequestException -> {
                Logger.i(throwable)
                Toast.makeText(
                    this,
                    R.string.error_no_activation_request,
                    Toast.LENGTH_LONG
                ).show()
            }
            is AccountAlreadyActivatedException -> {
                Logger.i(throwable)
                Toast.makeText(
                    this,
                    R.string.error_account_already_activated,
                    Toast.LENGTH_LONG
                ).show()
            }
            else -> {
                // Anything unmatched is logged at debug level. Only a BackendException also shows
                // its own message as a toast.
                Logger.d(throwable)
                when (throwable) {
                    is BackendException -> {
                        Toast.makeText(
                            this,
                            throwable.message,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping with ViewPumpContextWrapper sends view inflation for this activity through
        // ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    override fun showKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val focusedView = currentFocus
        // With no focused view, an unattached View is passed so the request still has a target.
        imm.showSoftInput(focusedView ?: View(this), InputMethodManager.SHOW_FORCED);
    }

    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        var focusedView = currentFocus
        // With nothing focused, the decor view's window token is used. Otherwise focus is cleared
        // first, then that view's token is used.
        if (focusedView == null) {
            focusedView = window.decorView
        } else {
            focusedView.clearFocus()
        }
        imm.hideSoftInputFromWindow(focusedView.windowToken, 0)
    }

    // region nav and back

    override fun onStart() {
        super.onStart()

        // On success the user is handed to the view model inside lifecycleScope, so the call is
        // cancelled if the activity is destroyed.
        fun loadProfile() {
            User.fetch(this, object : Listener<User, AuthError> {
                override fun onSuccess(user: User) {
                    lifecycleScope.launch {
                        appViewModel.onAmazonUserLoggedIn(
                            user
                        )
                    }
                }

                override fun onError(ae: AuthError) {
                    Logger.d("Amazon User.fetch error = $ae")
                }

            })
        }

        // Runs on every onStart, so the token check and profile fetch repeat each time the
        // activity becomes visible.
        val scope = arrayOf<Scope>(ProfileScope.profile(), ProfileScope.userId())
        try {
            AuthorizationManager.getToken(
                this,
                scope,
                object : Listener<AuthorizeResult, AuthError> {
                    override fun onSuccess(authorizeResult: AuthorizeResult) {
                        // The profile is fetched only when there is an access token. Otherwise
                        // the successful callback does nothing.
                        if (authorizeResult.accessToken != null) {
                            loadProfile()
                        }
                    }

                    override fun onError(ae: AuthError) {
                        Logger.d("Amazon AuthorizationManager.getToken error = $ae")
                    }

                }
            )
        } catch (e: Exception) {
            // Only exceptions thrown synchronously by getToken are caught here; failures reported
            // through the listener go to onError.
            Logger.d(e)
        }
    }

    override fun onPause() {
        // Detaching here pairs with the attach in onResumeFragments, so the router holds this
        // activity only between resume and pause.
        dialogRouter.detach(this)
        super.onPause()
    }

    /**
     * A result goes first to the view model's command handler, then to the current fragment's
     * resultListener if that fragment is a FlowHost.
     */
    private val destinationListener = ResultListener { screenClass, result ->
        appViewModel.commandHandler.execute(screenClass, result)
        var fragment = currentFragment()
        if (fragment is FlowHost) {
            (fragment as FlowHost).resultListener?.onResult(screenClass, result)
        }
    }
    private val transitionListener = TransitionListener { type, destination, sourceScreen, destinationScreen ->

        if(!transitionsEnabled) {
            fadeTransitionRunner.invoke()
        }

        when (destination) {
            DestinationType.FLOW_FRAGMENT -> {
                // A new flow fragment may bring a different flow container, so the dialog provider
                // is rebuilt against the fragment now showing.
                configureDialogAnimations()
            }
            DestinationType.FRAGMENT -> {
                (currentFragment() as? FlowHost)?.transitionListener?.onTransition(type, destination, sourceScreen, destinationScreen)
            }
            else -> {

            }
        }
    }

    private fun configureDialogAnimations() {
        val builder = DialogAnimationProvider.Builder(this, screenResolver)
            .setActivityContainer(supportFragmentManager, R.id.appContainer)
            .setTransitionListener(transitionListener)
            .setResultListener(destinationListener)
            .setTransitionProvider(dialogCallbacks)
            .dialogAnimationProvider { _, _ -> StyleAnimation(R.style.FadeDialogAnimation) }
        val fragment = currentFragment()

        // The flow container is added only when the fragment in appContainer is a FlowHost;
        // otherwise dialogs use only the activity container.
        if (fragment is FlowHost) {
            builder.setFlowContainer((fragment as FlowHost).flowFragmentManager, (fragment as FlowHost).containerId)
        }
        dialogRouter.attach(builder.build())
    }

    private fun currentFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.appContainer)
    }

    override fun handleBack(): Boolean {
        // Fragments are asked in the fragment manager's order, and the first one whose handleBack
        // returns true ends the search.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is BackHandler && (fragment as BackHandler).handleBack()) {
                return true
            }
        }
        return false
    }
    // endregion

    private var nextJob: Job? = null
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Cancelling the previous job means only the newest intent finishes processing if intents
        // arrive while one is still in progress.
        nextJob?.cancel()
        nextJob = lifecycleScope.launch {
            if (!isLoggedIn()) {
                navigator.reset(AuthFlowScreen(AuthFlowScreen.AuthFlowData.AuthFlowIdle))
                return@launch
            }
            val target = appViewModel.handleDeepLink(intent)
            // handleDeepLink returning false means the view model did not take the intent, so the
            // flow router gets it instead.
            if (!target && intent != null) {
                flowRouter.handleIntent(intent)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results are forwarded to the flow router after the fragment manager's own
        // dispatch in super.
        flowRouter.handleActivityResult(requestCode, resultCode, data)
    }

    companion object {
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Called after fragments resume, so currentFragment reflects any restored fragment when
        // the dialog router is attached.
        configureDialogAnimations()
        if(!transitionsEnabled) {
            fadeTransitionRunner()
        }
    }

    private fun startFadeTransition() {
        // Fades the app container in
        transitionsEnabled = true
        // The Fade targets only appContainer, so other children of rootFrame are not animated.
        val transition: Transition = Fade()
        transition.duration = resources.getInteger(R.integer.status_bar_animation_duration).toLong()
        transition.addTarget(binding.appContainer)
        // beginDelayedTransition records the current state. The visibility change on the next line
        // is the change the Fade animates.
        TransitionManager.beginDelayedTransition(binding.rootFrame, transition)
        binding.appContainer.visibility = View.VISIBLE

    }

}
