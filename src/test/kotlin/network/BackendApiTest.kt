/*
 * Calls the AuthApi and ObneVelApi Retrofit interfaces against StubServer on a free port. One test
 * signs up, logs in and reads the tours with the returned token; the other checks that a wrong
 * password gets HTTP 400. Each test starts its own server and Retrofit instances in startServer
 * and stops the server afterwards. The token field is shared between the test body and the OkHttp
 * interceptor, so it must be set before any call that needs it.
 */
package network

import backend.StubServer
import com.obnevel.app.data.web.entities.LoginRequest
import com.obnevel.app.data.web.entities.SignUpRequest
import com.obnevel.app.data.web.entities.TourModel
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.Base64

/**
 * The app's Retrofit interfaces against the stand-in backend: sign-up, login (the token's sub is the
 * profile id, as TokenModel decodes it), tours with the token, and a wrong password.
 */
class BackendApiTest {

    /**
     * The interceptor reads this on every request; while it is null, an empty Authorization header
     * is sent.
     */
    private var token: String? = null
    private lateinit var authApi: AuthApi
    private lateinit var api: ObneVelApi

    @Before
    fun startServer() {
        // Port 0 lets StubServer choose a free port, which start returns; both interfaces share
        // the api/v1/ base.
        val base = "http://localhost:${StubServer.start(0)}/api/v1/"
        // The app builds a bare Moshi; the generated-style *JsonAdapter classes are found by name.
        val moshi = Moshi.Builder().build()
        authApi = Retrofit.Builder().baseUrl(base).addConverterFactory(MoshiConverterFactory.create(moshi))
            .build().create(AuthApi::class.java)
        // Like the app's AuthTokenInterceptor: the raw access token in Authorization.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", token ?: "").build())
        }.build()
        api = Retrofit.Builder().baseUrl(base).client(client).addConverterFactory(MoshiConverterFactory.create(moshi))
            .build().create(ObneVelApi::class.java)
    }

    @After
    fun stopServer() = StubServer.stop()

    /**
     * Passwords are sent as the Base64 of their bytes.
     */
    private fun b64(text: String) = Base64.getEncoder().encodeToString(text.toByteArray())

    @Test
    fun `sign-up, login and tours`() = runBlocking {
        val profile = authApi.signUp(
            SignUpRequest("Ann", "Lee", "ann@example.com", b64("secret1"), "US", "United States", "NY", "New York")
        )
        assertFalse(profile.isActivated)

        val tokens = authApi.login(LoginRequest("ann@example.com", b64("secret1")))
        // The login's userId matches the id of the profile just signed up.
        assertEquals(profile.id, tokens.userId)
        assertTrue(tokens.isFirstLogin)

        // Set before getTours, because the interceptor reads the field on each call.
        token = tokens.accessToken
        val tours = api.getTours()
        assertTrue(tours.size > 1)
        assertTrue(tours.any { it.status == TourModel.TourStatus.UPCOMING })
    }

    @Test
    fun `a wrong password is a 400`() = runBlocking {
        authApi.signUp(SignUpRequest("Ann", "Lee", "ann@example.com", b64("secret1"), "US", "United States", "NY", "New York"))
        try {
            authApi.login(LoginRequest("ann@example.com", b64("secret2")))
            fail("login with a wrong password succeeded")
        } catch (e: HttpException) {
            // Retrofit raises HttpException for the error status, and its code is the HTTP status.
            assertEquals(400, e.code())
        }
    }
}
