package app.network2

import ah.z_2
import dj.f0_2
import ej.a_2
import fj.k_2
import network.MainApi
import network.UserDeletionApi
import java.util.concurrent.TimeUnit
import ze.q_2

class ApiServices(
    private val networkProvider: NetworkProvider,
    private val moshi: q_2
) {

    /**
     * Both APIs below share this single client, including its 10,000 ms (10 second) timeouts and
     * helpers.
     */
    val client: z_2 by lazy {
        z_2.a_2()
            .M(10_000, TimeUnit.MILLISECONDS)
            .I(10_000, TimeUnit.MILLISECONDS)
            .apply {
                // Stetho is added through b(), unlike the helpers below, which go through a().
                b(networkProvider.stethoInterceptor)
            }
            .a(networkProvider.secondaryHelper)
            .a(networkProvider.clientHolder)
            .a(networkProvider.primaryHelper)
            .a(networkProvider.tertiaryHelper)
            .a(networkProvider.loggingInterceptor)
            .c()
    }

    val primaryApi: MainApi by lazy {
        f0_2.b_2()
            .a(k_2.f())
            .a(a_2.f(moshi))
            .c("https://prod.api.example/api/v1/")
            .f(client)
            .d()
            .b(MainApi::class.java)
    }

    /**
     * Same client and converters as primaryApi, but a different base URL.
     */
    val secondaryApi: UserDeletionApi by lazy {
            f0_2.b_2()
                .a(k_2.f())
                .a(a_2.f(moshi))
                .c("https://account-api.example/")
                .f(client)
                .d()
                .b(UserDeletionApi::class.java)
    }
}
