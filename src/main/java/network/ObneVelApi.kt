/*
 * Declares the main Retrofit suspend endpoints for user profiles and images, teams and their
 * members, tours, drive results and videos, user levels, permits between users, and logout. Path
 * segments are filled from the ids passed in, URL-encoded by Retrofit. Listing calls page through
 * results with page and size query parameters; some default to page 1 and size 30.
 */
package network

import okhttp3.MultipartBody

import com.obnevel.app.data.web.entities.CreateTeamRequestModel
import com.obnevel.app.data.web.entities.DriveResultModel
import com.obnevel.app.data.web.entities.FullDriveResultModel
import com.obnevel.app.data.web.entities.ProfileRequestModel
import com.obnevel.app.data.web.entities.ProfileResponseModel
import com.obnevel.app.data.web.entities.PushTokenModel
import com.obnevel.app.data.web.entities.TeamMemberModel
import com.obnevel.app.data.web.entities.TeamModel
import com.obnevel.app.data.web.entities.TourModel
import com.obnevel.app.data.web.entities.UpdateTeamRequestModel
import com.obnevel.app.data.web.entities.UploadResponseModel
import com.obnevel.app.data.web.entities.UserLevelModel
import com.obnevel.app.data.web.entities.VideoModel

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ObneVelApi {

    @DELETE("users/{userId}/image")
    suspend fun deleteUserImage(@Path("userId") userId: String)

    /**
     * Multipart upload: the image part must carry its own name and content headers, since the Part
     * annotation here names none.
     */
    @Multipart
    @POST("users/{userId}/image")
    suspend fun uploadUserImage(@Path("userId") userId: String, @Part image: MultipartBody.Part): UploadResponseModel

    @POST("teams")
    suspend fun createTeam(@Body createTeamRequestModel: CreateTeamRequestModel): TeamModel

    @PUT("teams/{teamId}")
    suspend fun updateTeam(@Path("teamId") teamId: String, @Body updateTeamRequestModel: UpdateTeamRequestModel): TeamModel

    @DELETE("teams/{teamId}")
    suspend fun deleteTeam(@Path("teamId") teamId: String)

    @GET("teams/{teamId}")
    suspend fun getTeam(@Path("teamId") teamId: String): TeamModel

    /**
     * Separate from deleteTeam: this path ends in /delete and names the user in the query.
     */
    @DELETE("teams/{teamId}/delete")
    suspend fun deleteTeamForUser(@Path("teamId") teamId: String, @Query("userId") userId: String)

    /**
     * All three query values are sent as given; an empty name still adds name= to the URL.
     */
    @GET("teams")
    suspend fun getTeams(@Query("name") name: String, @Query("page") page: Int, @Query("size") size: Int): List<TeamModel>

    @GET("teams/{teamId}/users")
    suspend fun getTeamMembers(@Path("teamId") teamId: String, @Query("page") page: Int, @Query("size") size: Int): List<TeamMemberModel>

    /**
     * Here the path segment is a user id, not a team id; page and size default to 1 and 30.
     */
    @GET("teams/{userId}/find")
    suspend fun getTeamsByUserId(@Path("userId") userId: String, @Query("page") page: Int = 1, @Query("size") size: Int = 30): List<TeamModel>

    @GET("teams/{teamId}/users/{userId}")
    suspend fun removeTeamUser(@Path("teamId") teamId: String, @Path("userId") userId: String, @Query("email") email: String)

    /**
     * A null code makes Retrofit omit the query parameter entirely.
     */
    @PUT("team/{teamId}/users/{userId}")
    suspend fun updateTeamUser(@Path("teamId") teamId: String, @Path("userId") userId: String, @Query("code") id: String?)

    @GET("tours")
    suspend fun getTours(@Query("page") page: Int = 1, @Query("size") size: Int = 30): List<TourModel>

    @PUT("users/{userId}")
    suspend fun updateProfile(@Path("userId") userId: String, @Body profileRequestModel: ProfileRequestModel): ProfileResponseModel

    @GET("users/{userId}")
    suspend fun getProfile(@Path("userId") userId: String): ProfileResponseModel

    /**
     * Posts a FullDriveResultModel, while getDriveResult on the same path reads back a
     * DriveResultModel.
     */
    @POST("users/{userId}/results/{driveId}")
    suspend fun postDriveResult(@Path("userId") userId: String, @Path("driveId") driveId: String, @Body driveResultModel: FullDriveResultModel)

    @GET("users/{userId}/results/{driveId}")
    suspend fun getDriveResult(@Path("userId") userId: String, @Path("driveId") driveId: String): DriveResultModel

    @GET("drives/{driveId}/videos")
    suspend fun getDriveVideos(@Path("driveId") driveId: String): VideoModel

    @GET("users/{userId}/tours/{tourId}/levels")
    suspend fun getUserLevels(@Path("userId") userId: String, @Path("tourId") tourId: String): List<UserLevelModel>

    /**
     * The userId path slot is filled from permittedId; email goes in the query, and the reply is a
     * list of strings.
     */
    @POST("users/{userId}/permit")
    suspend fun grantPermit(@Path("userId") permittedId: String, @Query("email") email: String): List<String>

    /**
     * Same path and parameters as grantPermit, using DELETE with no response body.
     */
    @DELETE("users/{userId}/permit")
    suspend fun revokePermit(@Path("userId") permittedId: String, @Query("email") email: String)

    @GET("users/{userId}/permitted-users")
    suspend fun getPermittedUsers(@Path("userId") userId: String): List<String>

    /**
     * With no argument a default PushTokenModel is sent as the body.
     */
    @POST("auth/logout")
    suspend fun logout(@Body pushTokenModel: PushTokenModel = PushTokenModel())
}
