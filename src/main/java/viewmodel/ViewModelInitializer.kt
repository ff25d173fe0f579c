package viewmodel

import androidx.lifecycle.ViewModel

/**
 * Simple class containing information about a ViewModel's class, and any arguments that it may need to be initialized;
 * see [ViewModelInitializer.initializer] for the lambda that will be invoked to initialize an instance of the ViewModel
 * represented.
 *
 * @param [clazz] The [Class] object for the ViewModel that needs to be instantiated during initialization.
 * @param [initializer] The lambda containing the code required to initialize an instance of [clazz],
 * given [CreationExtras] containing any input arguments.
 */
class ViewModelInitializer<T : ViewModel>(
    val clazz: Class<T>,
    val initializer: (extras: CreationExtras) -> T
)
