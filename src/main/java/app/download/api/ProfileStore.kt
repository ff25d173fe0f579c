package app.download.api

import app.model.video.IntermediateProfile
import app.model2.Profile
import app.model2.UserSummary

interface ProfileStore {
    suspend fun getIntermediateProfile(): IntermediateProfile
    suspend fun saveIntermediateProfile(it: IntermediateProfile)
    suspend fun saveProfile(profile: Profile)
    suspend fun clearProfile()
    /**
     * The summary accessors are not suspend functions, so they can be called outside a coroutine.
     */
    fun getUserSummary(): UserSummary?
    fun setUserSummary(userSummary: UserSummary)
}
