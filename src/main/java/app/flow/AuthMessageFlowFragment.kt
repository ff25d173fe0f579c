/*
 * Hosts the auth-message flow in a fragment that uses the flowContainer view as its container. Its
 * flow handler navigates to the inner flow carried by the current AuthMessageFlowScreen. A
 * Koin-provided NavigatorViewModel serves as its error source, and both system bars take the
 * translucent_system_ui color.
 */
package app.flow

import androidx.core.content.res.ResourcesCompat
import app.presentation.base.ErrorSource
import app.ui.FlowFragment
import app.ui.binding.FragmentFlowAuthMessageBinding
import com.obnevel.R
import com.obnevel.adapters.presentation.flow.authmessage.AuthMessageFlowScreen
import navigation.Navigator
import navigation.NavigatorViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

 class AuthMessageFlowFragment : FlowFragment<FragmentFlowAuthMessageBinding>() {
    private val viewModel: NavigatorViewModel by viewModel()

    /**
     * The cast is unchecked, so any other screen type throws ClassCastException here.
     */
    override val flowHandler: Navigator.() -> Unit = {
        navigate((screen as AuthMessageFlowScreen).flow)
    }

    override fun getViewModel(): ErrorSource = viewModel

    override val containerId: Int = R.id.flowContainer

    override val statusBarColor: Int get() = ResourcesCompat.getColor(requireContext().resources, R.color.translucent_system_ui, null)

    override val navigationBarColor: Int get() = ResourcesCompat.getColor(requireContext().resources, R.color.translucent_system_ui, null)
}
