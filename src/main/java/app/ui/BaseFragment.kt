/*
 * Base for screens backed by a view binding. The binding is inflated by reflection in onCreateView
 * and kept until onDestroyView. Once the view exists and the ErrorSource observer is set,
 * onViewBound receives it. handleError sorts errors into log levels and toasts, and throttleClick
 * and debounce wrap callbacks on the view lifecycle scope.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.presentation.base.ErrorSource
import app.data.impl.BackPressListener
import com.obnevel.R
import com.obnevel.adapters.data.entities.exceptions.BackendException
import com.obnevel.domain.enitites.exceptions.CompositeException
import com.obnevel.domain.enitites.exceptions.ConnectivityException
import domain.flow.debounce
import domain.flow.throttleFirst
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.plus
import navigation.Screen
import org.koin.android.ext.android.inject
import screens.ScreenResolver
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * Back presses go up to the activity, and errors come in through the optional getViewModel().
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment(), BackPressListener {

    private val screenResolver: ScreenResolver by inject(mode = LazyThreadSafetyMode.NONE)
    private var _binding: VB? = null

    protected val binding: VB? get() = _binding
    protected open fun getViewModel(): ErrorSource? = null
    /**
     * Fixed at true, so the connectivity branch of handleError always shows its toast.
     */
    private val showConnectionToast: Boolean = true

    protected val screen: Screen by lazy { screenResolver.getScreen(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The concrete class's direct superclass must carry the binding type as its first type
        // argument, otherwise inflateBinding throws IllegalStateException.
        _binding = inflateBinding(container)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references once the view is gone; binding reads null from here on.
        _binding = null
    }

    protected open fun VB.onViewBound(view: View) = Unit
    protected open fun VB.onError(throwable: Throwable) = Unit

    protected fun handleError(throwable: Throwable) {
        when (throwable) {
            is CompositeException -> {
                // Each child goes to onError on its own rather than through handleError, so a
                // nested composite reaches onError whole and child connectivity errors show no
                // toast.
                throwable.children.forEach { child -> _binding?.let { it.onError(child) } }
            }
            is java.util.concurrent.CancellationException -> Timber.i(throwable)
            is ConnectivityException -> {
                // Shows a short toast with the generic connection text, then an info log;
                // cancellations above get only the info log.
                if (showConnectionToast) {
                    Toast.makeText(requireContext(), R.string.generic_check_connection, Toast.LENGTH_SHORT).show()
                }
                Timber.i(throwable)
            }
            else -> {
                Timber.d(throwable)
                if (throwable is BackendException) {
                    Toast.makeText(requireContext(), throwable.message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    companion object;

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Errors go straight to onError; calling handleError from there adds its logging and
        // toasts.
        getViewModel()?.errors?.observe(viewLifecycleOwner) { throwable ->
            binding?.let { binding -> binding.onError(throwable) }
        }
        _binding?.let { binding -> binding.onViewBound(view) }
    }

    override fun onBackPressed() {
        (activity as? BackPressListener)?.onBackPressed()
    }

    protected fun View.setThrottledClickListener(
        block: () -> Unit,
    ) {
        val throttledBlock = throttleClick(block)
        setOnClickListener { throttledBlock() }
    }


    /**
     * Both wrappers need a view, since viewLifecycleOwner throws outside onCreateView to
     * onDestroyView. The added Dispatchers.Main replaces the Main.immediate dispatcher of
     * lifecycleScope.
     */
    protected fun throttleClick(
        block: () -> Unit,
    ): () -> Unit =
        throttleFirst(
            delayMillis = 600L,
            coroutineScope = viewLifecycleOwner.lifecycleScope + Dispatchers.Main,
            destinationFunction = block,
        )

    /**
     * Same scope rules as throttleClick, with a 300 ms delay instead of 600 ms.
     */
    protected fun <T> debounce(block: (T) -> Unit): (T) -> Unit =
        debounce(
            delayMillis = 300L,
            coroutineScope = viewLifecycleOwner.lifecycleScope + Dispatchers.Main,
            destinationFunction = block,
        )
}
