package app.network2

import ah.z_2
import dj.f0_2
import ej.a_2
import fj.k_2
import network.AuthApi
import java.util.concurrent.TimeUnit
import ze.q_2

class ApiServices2(
    private val networkProvider: NetworkProvider,
    private val moshi: q_2
) {

    val client: z_2 by lazy {
        // Same as ApiServices.client, except secondaryHelper is not added, and this is a separate
        // client instance.
        z_2.a_2()
            .M(10_000, TimeUnit.MILLISECONDS)
            .I(10_000, TimeUnit.MILLISECONDS)
            .apply {
                b(networkProvider.stethoInterceptor)
            }
            .a(networkProvider.clientHolder)
            .a(networkProvider.primaryHelper)
            .a(networkProvider.tertiaryHelper)
            .a(networkProvider.loggingInterceptor)
            .c()
    }

    val api: AuthApi by lazy {
        // The converter factories are added in the opposite order from ApiServices.
        f0_2.b_2()
            .a(a_2.f(moshi))
            .a(k_2.f())
            .c("https://prod.api.example/api/v1/")
            .f(client)
            .d()
            .b(AuthApi::class.java)
    }
}
