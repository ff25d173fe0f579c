/*
 * Declares Retrofit suspend endpoints for logging in, registering and activating accounts,
 * refreshing tokens and resetting passwords, plus fetching country codes. Calls without a return
 * type only complete or throw; those returning models have them parsed by the Retrofit converter.
 */
package network

import okhttp3.ResponseBody

import com.obnevel.app.data.web.entities.CountryCodesModel
import com.obnevel.app.data.web.entities.LoginRequest
import com.obnevel.app.data.web.entities.ProfileResponseModel
import com.obnevel.app.data.web.entities.RefreshTokenRequest
import com.obnevel.app.data.web.entities.ResetPasswordRequest
import com.obnevel.app.data.web.entities.SignUpRequest
import com.obnevel.app.data.web.entities.TokenModel

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface AuthApi {

    @POST("auth/login")
    suspend fun login(@Body loginRequest: LoginRequest): TokenModel

    @POST("auth/signup")
    suspend fun signUp(@Body signUpRequest: SignUpRequest): ProfileResponseModel

    /**
     * The activation key goes in the query string, not the body.
     */
    @POST("auth/activate")
    suspend fun activateAccount(@Query("key") key: String)

    @POST("auth/refresh-token")
    suspend fun refreshToken(@Body refreshRequest: RefreshTokenRequest): TokenModel

    @GET("users/{email}/generate-new-activation-code")
    suspend fun requestActivationCode(@Path("email") email: String)

    @GET("codes/latest")
    suspend fun getCountryCodes(): CountryCodesModel

    @GET("users/{email}/send-reset-key")
    suspend fun sendResetKey(@Path("email") email: String)

    @PUT("users/reset-password")
    suspend fun resetPassword(@Body request: ResetPasswordRequest)

    /**
     * Streaming with a dynamic Url fetches any absolute or relative URL and hands back the body
     * unbuffered, so the caller must read and close it.
     */
    @Streaming
    @GET
    suspend fun downloadUrl(@Url url: String): ResponseBody
}
