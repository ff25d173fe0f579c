package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/**
 * Builder for a [ViewModelFactory]. Each [ViewModel] class that the factory should create needs an initializer,
 * added via [addInitializer]; only a [CreationExtras] parameter is provided to it as input.
 */
class ViewModelFactoryBuilder {

    /**
     * Insertion order matters: the factory keeps the result of the last initializer added for a
     * class.
     */
    private val initializers: MutableList<ViewModelInitializer<*>> = mutableListOf()

    /**
     * Add a new [ViewModelInitializer] to the [ViewModelFactory] via the lambda [initializer].
     */
    fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: (CreationExtras) -> T) {
        // The KClass is stored as its Java Class, which the factory compares with modelClass.
        initializers.add(ViewModelInitializer(clazz.java, initializer))
    }

    /**
     * Constructs the [ViewModelFactory] with any initializers added in the DSL via [addInitializer].
     */
    fun build(): ViewModelProvider.Factory = ViewModelFactory(*initializers.toTypedArray())
}
