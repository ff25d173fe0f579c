/*
 * Gets a ViewModel for an activity by passing every argument on to app.viewmodel3.getViewModel. It
 * adds the store owner from getStoreOwner and passes owner on as holderProducer.
 */
package viewmodel2

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import app.types.Keyed
import app.viewmodel.ViewModelHolder
import app.viewmodel3.getViewModel
import headers.KClass
import injection.params.DefinitionParameters
import owners.getStoreOwner

fun <T : ViewModel> ComponentActivity.getViewModel(
    qualifier: KClass?,
    extrasProducer: (() -> Bundle)?,
    owner: () -> ViewModelHolder,
    clazz: Keyed<T>,
    parametersProducer: (() -> DefinitionParameters)?
): T {
    // The holderProducer argument makes this call go to the imported function rather than to this
    // extension.
    return getViewModel(
        owner = getStoreOwner(),
        qualifier = qualifier,
        extrasProducer = extrasProducer,
        holderProducer = owner,
        clazz = clazz,
        parametersProducer = parametersProducer,
    )
}
