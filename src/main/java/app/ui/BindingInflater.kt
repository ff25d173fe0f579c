package app.ui

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import java.lang.reflect.ParameterizedType

// Inflates the binding class given as the first type argument of the superclass through its static inflate method.
fun <VB> Fragment.inflateBinding(container: ViewGroup?): VB {
    // Only the direct superclass is read, so a subclass that fixes VB higher up in the hierarchy
    // lands on the exception.
    val superClass = javaClass.genericSuperclass
    if (superClass is ParameterizedType) {
        val vbClass = superClass.actualTypeArguments.firstOrNull()

        // Matches the static inflate(LayoutInflater, ViewGroup?, Boolean) of a binding class, so
        // invoke gets a null receiver.
        val inflateMethod = (vbClass as Class<*>?)?.declaredMethods?.find {
            it.name == "inflate" && it.parameterTypes.size == 3
        }
        if (inflateMethod != null) {
            return inflateMethod.invoke(null, layoutInflater, container, false) as VB
        }
    }
    throw java.lang.IllegalStateException("Generic reflection inflate failed")
}
