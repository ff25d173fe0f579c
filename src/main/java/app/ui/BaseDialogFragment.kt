/*
 * Base for full-screen dialogs backed by a view binding. onCreate applies a frameless theme, and
 * onCreateView sets up the window and inflates the binding by reflection. onViewCreated connects
 * ErrorSource errors to onError before calling bindView. Subclasses call handleError and the
 * throttle helpers.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.presentation.base.ErrorSource
import com.obnevel.R
import com.obnevel.adapters.data.entities.exceptions.BackendException
import com.obnevel.domain.enitites.exceptions.CompositeException
import com.obnevel.domain.enitites.exceptions.ConnectivityException
import domain.flow.throttleFirst
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.plus
import navigation.Screen
import org.koin.android.ext.android.inject
import screens.ScreenResolver
import timber.log.Timber
import java.util.concurrent.CancellationException

abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {

    /**
     * Set only between onCreateView and onDestroyView; binding reads null outside that span, so
     * callers must handle null.
     */
    private var _binding: VB? = null
    protected val binding: VB?
        get() = _binding
    protected open fun getViewModel(): ErrorSource? = null

    protected open val themeRes: Int = R.style.DialogTheme

    private val screenResolver: ScreenResolver by inject(mode = LazyThreadSafetyMode.NONE)
    protected val screen: Screen by lazy { screenResolver.getScreen(this) }

    protected open fun VB.onError(throwable: Throwable) = Unit

    protected fun View.setThrottledClickListener(
        block: () -> Unit,
    ) {
        val throttledBlock = throttleClick(block)
        setOnClickListener { throttledBlock() }
    }

    /**
     * Needs a view, since viewLifecycleOwner throws before onCreateView or after onDestroyView.
     * Adding Dispatchers.Main replaces the Main.immediate dispatcher of lifecycleScope.
     */
    protected fun throttleClick(
        block: () -> Unit,
    ): () -> Unit =
        throttleFirst(
            delayMillis = 600L,
            coroutineScope = viewLifecycleOwner.lifecycleScope + Dispatchers.Main,
            destinationFunction = block,
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the dialog is built, which is required for setStyle to apply, and reads any
        // themeRes override.
        setStyle(DialogFragment.STYLE_NO_FRAME, themeRes)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Adjust-resize shrinks the window when the keyboard opens, and the flags below let
        // content lay out under the status and navigation bars.
        dialog!!.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )

        dialog!!.window!!.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        _binding = inflateBinding(container)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Errors go straight to onError, not through handleError, so subclasses choose which ones
        // to route there.
        getViewModel()?.errors?.observe(viewLifecycleOwner) { throwable ->
            binding?.let { binding -> binding.onError(throwable) }
        }
        _binding?.let { binding -> binding.bindView() }
    }

    protected fun handleError(throwable: Throwable) {
        // Coroutine cancellations (kotlinx's CancellationException is this Java type on the JVM)
        // and connectivity errors are only logged at info level, with no toast.
        when (throwable) {
            is CompositeException -> {
                // Each child goes to onError on its own rather than back through handleError, so a
                // nested composite reaches onError whole.
                throwable.children.forEach { child -> _binding?.let { it.onError(child) } }
            }
            is java.util.concurrent.CancellationException -> Timber.i(throwable)
            is ConnectivityException -> Timber.i(throwable)
            else -> {
                Timber.d(throwable)
                if (throwable is BackendException) {
                    Toast.makeText(requireContext(), throwable.message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    abstract fun VB.bindView()

    companion object

}
