/*
 * Hosts the authentication flow. When the flow starts, it navigates to the inner screen that
 * matches the flow's data. Every transition passes through logTransition, which records a drawable
 * id in the ProgressViewModel when the next screen is a login or register part. onViewBound
 * observes that id and swaps the side image, and it also animates the form container's vertical
 * offset when a pan is requested.
 */
package app.authflow

import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import app.ui.FlowFragment
import app.ui.animateTranslationY
import app.ui.binding.FragmentFlowAuthBinding
import app.ui.progress.ProgressViewModel
import app.ui.handlePanRequests
import com.obnevel.R
import com.obnevel.adapters.presentation.flow.auth.AuthFlowScreen
import com.obnevel.adapters.presentation.flow.auth.AuthFlowScreen.AuthFlowData
import com.obnevel.adapters.presentation.flow.auth.inner.LoginPartScreen
import com.obnevel.adapters.presentation.flow.auth.inner.RegisterPartScreen
import com.obnevel.adapters.presentation.flow.auth.inner.confirm.ConfirmEmailScreen
import com.obnevel.adapters.presentation.flow.auth.inner.newpass.NewPassScreen
import com.obnevel.adapters.presentation.flow.auth.inner.signin.SignInScreen
import com.obnevel.adapters.presentation.flow.auth.inner.signup.SignUpScreen
import navigation.Navigator
import navigation.Screen
import navigation.TransitionType
import org.koin.androidx.viewmodel.ext.android.viewModel

class AuthFlowFragment : FlowFragment<FragmentFlowAuthBinding>() {
    /**
     * Inner auth screens are placed into formContainer.
     */
    override val containerId: Int = R.id.formContainer
    private val progressViewModel: ProgressViewModel by viewModel()

    // Opens the inner screen that matches the state the flow was started with.
    override val flowHandler: Navigator.() -> Unit = {
        with(screen as AuthFlowScreen) {
            navigate(
                when (val data = data) {
                    AuthFlowData.AuthFlowIdle -> SignInScreen()
                    AuthFlowData.AuthFlowDone -> SignUpScreen()
                    is AuthFlowData.NewPass -> NewPassScreen(data.key)
                    is AuthFlowData.ConfirmEmail -> ConfirmEmailScreen(data.email)
                }
            )
        }
    }

    override fun getViewModel() = progressViewModel

    override val statusBarColor: Int
        get() = ResourcesCompat.getColor(resources, R.color.translucent_system_ui, null)

    override val navigationBarColor: Int
        get() = ResourcesCompat.getColor(resources, R.color.translucent_system_ui, null)

    // Picks the side image for login or registration screens.
    override fun logTransition(transitionType: TransitionType, cc: Class<out Screen>?, nc: Class<out Screen>?) {
        // Base transition handling runs before the side image is chosen.
        super.logTransition(transitionType, cc, nc)

        // A null target class leaves the side image unchanged.
        nc?.let {
            val targetRes = when {
                // isAssignableFrom also matches subclasses, so any screen extending a part screen
                // counts. Other targets yield null, and no progress is set.
                LoginPartScreen::class.java.isAssignableFrom(it) -> R.drawable.img_sign_in
                RegisterPartScreen::class.java.isAssignableFrom(it) -> R.drawable.img_sign_up
                else -> null
            }

            targetRes?.let { progressViewModel.setProgress(it) }
        }
    }

    override fun FragmentFlowAuthBinding.onViewBound(view: View) {
        // Each emitted id loads into the switcher's hidden view, which is then shown. The `!!`
        // throws if a null value is ever posted.
        progressViewModel.progress.observe(viewLifecycleOwner) {
            (sideImageSwitcher.nextView as ImageView).setImageResource(it!!)
            sideImageSwitcher.showNext()
        }

        // The requested offset is animated over the duration held in the
        // adjust_pan_animation_duration resource.
        formContainer.handlePanRequests { v, offset ->
            v.animateTranslationY(
                offset,
                resources.getInteger(R.integer.adjust_pan_animation_duration).toLong()
            )
        }
    }
}
