/*
 * A suspend interface for accounts and profiles: sign-up, activation, password reset letters,
 * authentication data, and reading, writing and deleting profiles and images.
 */
package app.download.api

import app.model.Identifiable
import app.model.Labeled
import app.model.video.IntermediateProfile
import app.model2.Profile
import app.model2.UserSummary

interface UserDataStore {
    suspend fun deleteUser(userId: String)
    /**
     * Takes a Profile and returns an IntermediateProfile, the same type the profile getters
     * return.
     */
    suspend fun setProfile(profile: Profile): IntermediateProfile
    suspend fun setNewPassword(key: String, password: String)
    suspend fun deleteImage(userId: String)
    /**
     * createProfile, getProfile and getProfileByAuth always return a profile.
     */
    suspend fun createProfile(
        email: String,
        firstName: String,
        country: Identifiable,
        province: Labeled,
        lastName: String,
        password: String
    ): IntermediateProfile

    /**
     * Returns a non-null UserSummary for the given credentials. refreshAuthData likewise turns one
     * UserSummary into another.
     */
    suspend fun getAuthData(email: String, password: String): UserSummary
    suspend fun activateUser(key: String)
    suspend fun requestConfirmationLetter(email: String)
    suspend fun abandonProfile()
    suspend fun requestPasswordResetLetter(email: String)
    suspend fun refreshAuthData(user: UserSummary): UserSummary
    suspend fun getProfileByAuth(user: UserSummary): IntermediateProfile
    suspend fun getProfile(userId: String): IntermediateProfile
}
