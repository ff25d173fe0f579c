/*
 * Declares one Retrofit call that posts a DeleteUserModel body to delete a user.
 */
package network

import com.obnevel.app.data.web.entities.DeleteUserModel

import retrofit2.http.Body
import retrofit2.http.POST

interface UserDeletionApi {

    @POST("api/Users/DeleteUser")
    suspend fun deleteUser(@Body body: DeleteUserModel)
}
