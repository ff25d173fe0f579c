package app.download.api

import app.model.video.IntermediateProfile
import app.model2.Profile
import app.model2.UserSummary

interface ProfileStore {
    suspend fun getProfile(): IntermediateProfile?
    suspend fun saveProfile(profile: IntermediateProfile)
    suspend fun setProfile(profile: Profile)
    suspend fun clearAll()
    /**
     * The auth data accessors are not suspend functions, so they can be called outside a coroutine.
     */
    fun getAuthData(): UserSummary?
    fun setSessionAuthData(authData: UserSummary)
}
