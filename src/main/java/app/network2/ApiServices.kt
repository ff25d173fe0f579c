/*
 * Builds the HTTP client and two Retrofit API interfaces, each with its own base URL. Both
 * interfaces share one OkHttpClient whose interceptors all come from the injected NetworkProvider.
 * Every property is lazy, so nothing is built until first read, and the client is built at most
 * once per ApiServices instance.
 */
package app.network2

import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import network.ObneVelApi
import network.UserDeletionApi
import java.util.concurrent.TimeUnit

class ApiServices(
    private val networkProvider: NetworkProvider,
    private val moshi: Moshi
) {

    /**
     * Read and connect timeouts are each 10,000 ms, which is 10 s; other timeouts keep OkHttp
     * defaults.
     */
    val client: OkHttpClient by lazy {
        // Application interceptors run in the order added: secondaryHelper is outermost and
        // loggingInterceptor is innermost. Logging therefore sees the request after the earlier
        // helpers have changed it.
        OkHttpClient.Builder()
            .readTimeout(10_000, TimeUnit.MILLISECONDS)
            .connectTimeout(10_000, TimeUnit.MILLISECONDS)
            .apply {
                // Stetho is added as a network interceptor, unlike the helpers below.
                addNetworkInterceptor(networkProvider.stethoInterceptor)
            }
            .addInterceptor(networkProvider.secondaryHelper)
            .addInterceptor(networkProvider.clientHolder)
            .addInterceptor(networkProvider.primaryHelper)
            .addInterceptor(networkProvider.tertiaryHelper)
            .addInterceptor(networkProvider.loggingInterceptor)
            .build()
    }

    /**
     * Scalars is registered first, so String and primitive bodies go through it, and Moshi handles
     * everything else.
     */
    val primaryApi: ObneVelApi by lazy {
        Retrofit.Builder()
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .baseUrl(ApiBaseUrl.of("https://prod.api.example/api/v1/"))
            .client(client)
            .build()
            .create(ObneVelApi::class.java)
    }

    /**
     * Reuses the same lazy client, so both APIs share one connection pool and one interceptor
     * chain.
     */
    val secondaryApi: UserDeletionApi by lazy {
            Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .baseUrl(ApiBaseUrl.of("https://account-api.example/"))
                .client(client)
                .build()
                .create(UserDeletionApi::class.java)
    }
}
