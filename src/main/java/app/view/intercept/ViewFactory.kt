/*
 * Creates views by class name through reflection and serves as a ViewPump fallback creator. It
 * looks up the named View subclass and prefers its (Context, AttributeSet) constructor. If that
 * constructor is missing, it uses the (Context) one, then builds the instance.
 */
package app.view.intercept

import android.content.Context
import android.util.AttributeSet
import android.view.View
import io.github.inflationx.viewpump.FallbackViewCreator
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

internal class ViewFactory : FallbackViewCreator {
    override fun onCreateView(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet?
    ): View? {
        return try {
            // The name must be fully qualified, because a short tag that Class.forName cannot find
            // ends in null. A class that is not a View makes asSubclass throw ClassCastException,
            // and the catch below rethrows it.
            val classType = Class.forName(name).asSubclass(View::class.java)
            var constructor: Constructor<out View>
            var parameters: Array<out Any?>
            try {
                constructor = classType.getConstructor(*CONSTRUCTOR_SIGNATURE_2)
                parameters = arrayOf(context, attrs)
            } catch (err: NoSuchMethodException) {
                constructor = classType.getConstructor(*CONSTRUCTOR_SIGNATURE_1)
                parameters = arrayOf(context)
            }
            with(constructor) {
                isAccessible = true
                newInstance(*parameters)
            }
        } catch (exception: Exception) {
            // Reflection failures are printed and give null, including exceptions thrown inside
            // the view's constructor, which arrive wrapped in InvocationTargetException. Any other
            // exception propagates.
            when (exception) {
                is ClassNotFoundException -> exception.printStackTrace()
                is NoSuchMethodException -> exception.printStackTrace()
                is IllegalAccessException -> exception.printStackTrace()
                is InstantiationException -> exception.printStackTrace()
                is InvocationTargetException -> exception.printStackTrace()
                else -> throw exception
            }
            null
        }
    }

    companion object {
        private val CONSTRUCTOR_SIGNATURE_2 = arrayOf(
            Context::class.java,
            AttributeSet::class.java
        )

        private val CONSTRUCTOR_SIGNATURE_1 = arrayOf(
            Context::class.java
        )
    }
}
