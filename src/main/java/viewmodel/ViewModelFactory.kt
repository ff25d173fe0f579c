package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * [ViewModelProvider.Factory] that creates ViewModels with the lambdas of its [ViewModelInitializer]s. Instances are
 * built with [ViewModelFactoryBuilder].
 *
 * Note that all [ViewModel] classes that are going to be constructed via this factory must have an initializer.
 * Only a [CreationExtras] parameter is provided as input, which can be used to hold input arguments.
 */
class ViewModelFactory(
    vararg initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {
    private val initializers = initializers

    /**
     * Creates the ViewModel of [modelClass] with the last [ViewModelInitializer] whose class matches it, passing
     * [extras] to its lambda. Throws an [IllegalArgumentException] if no initializer matches.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        @Suppress("UNCHECKED_CAST")
        (initializers.fold<ViewModelInitializer<*>, ViewModel?>(null) { currentVM, init ->
            if (init.clazz == modelClass) {
                // The match is exact Class equality, so a subclass is not created by a superclass
                // initializer. Every matching initializer runs, and the last result wins.
                init.initializer(extras) as? ViewModel
            } else {
                // Entries that don't match pass the earlier result through unchanged.
                currentVM
            }
        } ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")) as T
}
