/*
 * Builds a separate client and Retrofit AuthApi against the same base URL as primaryApi. The
 * interceptor chain matches ApiServices except that secondaryHelper is left out. Both the client
 * and the interface are built lazily, once per instance.
 */
package app.network2

import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import network.AuthApi
import java.util.concurrent.TimeUnit

class ApiServices2(
    private val networkProvider: NetworkProvider,
    private val moshi: Moshi
) {

    val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .readTimeout(10_000, TimeUnit.MILLISECONDS)
            .connectTimeout(10_000, TimeUnit.MILLISECONDS)
            .apply {
                // This network interceptor runs after all application interceptors below, so it
                // sees the request as they left it.
                addNetworkInterceptor(networkProvider.stethoInterceptor)
            }
            .addInterceptor(networkProvider.clientHolder)
            .addInterceptor(networkProvider.primaryHelper)
            .addInterceptor(networkProvider.tertiaryHelper)
            .addInterceptor(networkProvider.loggingInterceptor)
            .build()
    }

    /**
     * Unlike ApiServices, Moshi is registered before Scalars, so Moshi gets the first chance to
     * convert each type.
     */
    val api: AuthApi by lazy {
        Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addConverterFactory(ScalarsConverterFactory.create())
            .baseUrl(ApiBaseUrl.of("https://prod.api.example/api/v1/"))
            .client(client)
            .build()
            .create(AuthApi::class.java)
    }
}
