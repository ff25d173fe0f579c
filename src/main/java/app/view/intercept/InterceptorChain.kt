/*
 * Runs ViewPump interceptors in order: proceed builds the next chain node at index + 1 and passes
 * it to the interceptor at the current index.
 */
package app.view.intercept

import io.github.inflationx.viewpump.InflateRequest
import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

internal class InterceptorChain(
    private val interceptors: List<Interceptor>,
    private val index: Int,
    private val request: InflateRequest
) : Interceptor.Chain {
    override fun request(): InflateRequest = request

    override fun proceed(request: InflateRequest): InflateResult {
        // Calling proceed past the last interceptor throws AssertionError, so the last interceptor
        // must return a result without calling proceed.
        return if (index >= interceptors.size) throw AssertionError("no interceptors added to the chain")
        else InterceptorChain(interceptors, index + 1, request).run {
            interceptors[this@InterceptorChain.index].intercept(this)
        }
    }
}
