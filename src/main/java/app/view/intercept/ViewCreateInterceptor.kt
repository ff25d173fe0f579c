/*
 * Ends an interceptor chain by creating the view through the request's fallback creator, and never
 * calls proceed.
 */
package app.view.intercept

import android.view.View
import io.github.inflationx.viewpump.InflateRequest
import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

internal class ViewCreateInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): InflateResult {
        val request = chain.request()
        val createdView = request.createView()
        // If no view was created, the result keeps the requested name; otherwise it reports the
        // created view's real class name.
        val resultName = createdView?.javaClass?.name ?: request.name
        return InflateResult(createdView, resultName, request.context, request.attrs)
    }

    private fun InflateRequest.createView(): View? = fallbackViewCreator.onCreateView(
        parent, name, context, attrs
    )
}
