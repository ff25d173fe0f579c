package app.flow

import androidx.core.content.res.ResourcesCompat
import app.presentation.base.ScreenViewModel
import app.ui.FlowFragment
import com.obnevel.R
import com.obnevel.adapters.presentation.flow.authmessage.AuthMessageFlowScreen
import nav.Navigator
import navigation.NavigatorViewModel

 class AuthMessageFlowFragment : FlowFragment<Any>() {
    /**
     * Built on first access with no locking, so it must only be read from one thread.
     */
    private val viewModel: NavigatorViewModel by lazy(LazyThreadSafetyMode.NONE) {
        wh.b_2.a(this, null, null, { uh.a_2.c.a(this, this) }, NavigatorViewModel::class, null)
    }

    /**
     * Casts the current screen to AuthMessageFlowScreen and navigates to its flow; any other
     * screen type throws ClassCastException.
     */
    private val flowHandler: (Navigator) -> Unit = { navigator ->
        navigator.navigate((screen as AuthMessageFlowScreen).flow)
    }

    override fun getAuthViewModel(): ScreenViewModel = viewModel

    override fun getContainerId(): Int = R.id.flowContainer

    override fun getFlowHandler(): (Navigator) -> Unit = flowHandler

    /**
     * Status and navigation bars both use the same translucent colour.
     */
    override fun getStatusBarColor(): Int = ResourcesCompat.getColor(requireContext().resources, R.color.translucent_system_ui, null)

    override fun getNavigationBarColor(): Int = ResourcesCompat.getColor(requireContext().resources, R.color.translucent_system_ui, null)
}
