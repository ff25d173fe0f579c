package app.download.api

import app.model.Identifiable
import app.model.Labeled
import app.model.video.IntermediateProfile
import app.model2.Profile
import app.model2.UserSummary

interface UserDataStore {
    suspend fun getUserSummary(username: String, password: String): UserSummary
    suspend fun getProfileFor(user: UserSummary): IntermediateProfile
    /**
     * createProfile can return null, while getProfile and getProfileFor always return a profile.
     */
    suspend fun createProfile(
        username: String,
        password: String,
        location: Identifiable,
        label: Labeled,
        email: String,
        phone: String
    ): IntermediateProfile?

    suspend fun deleteUser(userId: String)
    /**
     * updateUserSummary can return null, so callers cannot assume an update yields a summary.
     */
    suspend fun updateUserSummary(update: UserSummary): UserSummary?
    suspend fun getProfile(username: String): IntermediateProfile
    suspend fun saveProfile(it: Profile): IntermediateProfile
    suspend fun setSessionKey(id: String, result: String)
    suspend fun clearSession(id: String)
    suspend fun resetUser(it: String)
    suspend fun removeSession(id: String)
    suspend fun clearUser(userId: String)
    suspend fun clearAll()
}
