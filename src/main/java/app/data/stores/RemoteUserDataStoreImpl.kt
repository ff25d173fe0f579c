/*
 * Implements the user data store against three backend APIs: one for login, sign-up and
 * activation; one for profile, image and viewer-permit calls; and one for account deletion. Most
 * calls run inside BackendErrorHelper.wrapBackendErrors under an operation label. Saving a profile
 * is the longest path: it optionally uploads a local photo, sends the profile fields, reconciles
 * the set of score viewers, and builds an IntermediateProfile. That result merges the backend
 * response with settings from PreferencesStore. Passwords are sent as Base64 of their UTF-8 bytes.
 */
package app.data.stores

import android.net.Uri

import com.obnevel.adapters.data.entities.exceptions.BackendException
import com.obnevel.app.data.web.entities.DeleteUserModel
import com.obnevel.app.data.web.entities.LoginRequest
import com.obnevel.app.data.web.entities.ProfileRequestModel
import com.obnevel.app.data.web.entities.ProfileResponseModel
import com.obnevel.app.data.web.entities.RefreshTokenRequest
import com.obnevel.app.data.web.entities.ResetPasswordRequest
import com.obnevel.app.data.web.entities.SignUpRequest
import com.obnevel.domain.enitites.exceptions.AccountAlreadyActivatedException
import com.obnevel.domain.enitites.exceptions.ConnectivityException
import com.obnevel.domain.enitites.exceptions.NoActivationRequestException
import com.obnevel.domain.enitites.exceptions.ProfileRemoteWriteException

import app.data.web.BackendErrorHelper
import app.download.api.UserDataStore
import app.files.FileHelper
import app.model.Identifiable
import app.model.Labeled
import app.model.video.IntermediateProfile
import app.model.video.IntermediateUser
import app.model2.ActionItem
import app.model2.Profile
import app.model2.Settings
import app.model2.UserSummary

import encoding.Base64

import logging.Logger

import network.AuthApi
import network.ObneVelApi
import network.UserDeletionApi

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Holds no mutable state of its own; each method is an independent suspend call built on the
 * injected APIs, error helper, file helper and preferences store.
 */
class RemoteUserDataStoreImpl(
    private val unauthorizedApiReference: AuthApi,
    private val apiReference: ObneVelApi,
    private val deleteApiReference: UserDeletionApi,
    private val errorHelper: BackendErrorHelper,
    private val fileHelper: FileHelper,
    private val preferencesStore: PreferencesStore,
) : UserDataStore {

    /**
     * Calls the deletion API directly, without wrapBackendErrors, so whatever that call throws
     * reaches the caller as is.
     */
    override suspend fun deleteUser(userId: String) {
        deleteApiReference.deleteUser(DeleteUserModel(userId))
    }

    /**
     * Any BackendException escaping the wrapped block, from the profile update or viewer sync, is
     * rethrown as ProfileRemoteWriteException. Photo upload errors are caught inside and never
     * reach that handler.
     */
    override suspend fun setProfile(profile: Profile): IntermediateProfile {
        return try {
            errorHelper.wrapBackendErrors("setProfile") {
                val photoPath = profile.user.iconUrl
                var didUploadFailed = false
                // Try to upload photo if it has to be uploaded
                if (photoPath?.startsWith("content") == true) {
                    try {
                        val uri = Uri.parse(photoPath)
                        val fileData = fileHelper.readFileData(uri)
                        uploadImage(
                            userId = profile.user.id,
                            imageName = fileData.name,
                            imageData = fileData.bytes,
                            mimeType = fileData.type,
                        )
                    } catch (e: Exception) {
                        // Connectivity failures are not logged. Every upload failure, logged or
                        // not, only sets the flag, and the profile update below still runs.
                        if (e !is ConnectivityException) {
                            Logger.i(e)
                        }
                        didUploadFailed = true
                    }

                    // Remove previously saved photos if there exist
                    if (!didUploadFailed) {
                        try {
                            fileHelper.clearUserPhotos(profile.user.id)
                        } catch (e: Exception) {
                            if (e !is ConnectivityException) {
                                Logger.i(e)
                            }
                        }
                    }
                }

                // Update the profile on the backend
                val profileRequest = profile.toRequestModel()
                // Uses the user id from the passed profile; the returned response supplies the
                // user data and flags for the result.
                val profileResponse = apiReference.updateProfile(profile.user.id, profileRequest)

                // Sync users which can access score items
                val scoreViewers = setScoreViewers(profile.user.id, profile.viewers)

                // The viewers in the result come from setScoreViewers, which reflects the backend
                // state, not necessarily the set the caller passed in.
                profileResponse.assembleProfile(scoreViewers)
            }
        } catch (e: BackendException) {
            throw ProfileRemoteWriteException(e)
        }
    }

    /**
     * Sends the reset key with the Base64 of the password's UTF-8 bytes; for example, "abc" is
     * sent as "YWJj".
     */
    override suspend fun setNewPassword(key: String, password: String) {
        errorHelper.wrapBackendErrors("setNewPassword") {
            val passwordBytes = password.toByteArray(Charsets.UTF_8)
            val encryptedPassword = Base64.encode(passwordBytes)
            val resetPasswordRequest = ResetPasswordRequest(key, encryptedPassword)
            unauthorizedApiReference.resetPassword(resetPasswordRequest)
        }
    }

    override suspend fun deleteImage(userId: String) {
        errorHelper.wrapBackendErrors("deleteImage") {
            apiReference.deleteUserImage(userId)
        }
    }

    override suspend fun createProfile(
        email: String,
        firstName: String,
        country: Identifiable,
        province: Labeled,
        lastName: String,
        password: String
    ): IntermediateProfile {
        return errorHelper.wrapBackendErrors("createProfile") {
            // The password, not the email, is the value encoded here and sent as the sign-up
            // password.
            val emailBytes = password.toByteArray(Charsets.UTF_8)
            val encryptedPassword = Base64.encode(emailBytes)
            val signUpRequest = SignUpRequest(
                email = email,
                firstName = firstName,
                lastName = lastName,
                password = encryptedPassword,
                countryCode = country.key,
                countryName = country.name,
                provinceCode = province.key,
                provinceName = province.name,
            )
            val profile = unauthorizedApiReference.signUp(signUpRequest)
            // The new profile is assembled with an empty viewer set instead of querying the
            // backend for permits.
            profile.assembleProfile(LinkedHashSet())
        }
    }

    /**
     * Sends the email and the Base64-encoded password; the login response is returned directly as
     * the UserSummary.
     */
    override suspend fun getAuthData(email: String, password: String): UserSummary {
        return errorHelper.wrapBackendErrors("getAuthData") {
            val passwordBytes = password.toByteArray(Charsets.UTF_8)
            val encryptedPassword = Base64.encode(passwordBytes)
            val loginRequest = LoginRequest(email, encryptedPassword)
            unauthorizedApiReference.login(loginRequest)
        }
    }

    override suspend fun activateUser(key: String) {
        try {
            errorHelper.wrapBackendErrors("activateUser") {
                unauthorizedApiReference.activateAccount(key)
            }
        } catch (e: BackendException) {
            // Maps HTTP status codes from the error model to domain errors: 400 becomes
            // NoActivationRequestException and 409 becomes AccountAlreadyActivatedException. Any
            // other status is rethrown unchanged.
            when (e.errorModel.status) {
                400 -> throw NoActivationRequestException(e)
                409 -> throw AccountAlreadyActivatedException(e)
                else -> throw e
            }
        }
    }

    override suspend fun requestConfirmationLetter(email: String) {
        errorHelper.wrapBackendErrors("requestConfirmationLetter") {
            unauthorizedApiReference.requestActivationCode(email)
        }
    }

    override suspend fun abandonProfile() {
        errorHelper.wrapBackendErrors("abandonProfile") {
            apiReference.logout()
        }
    }

    override suspend fun requestPasswordResetLetter(email: String) {
        errorHelper.wrapBackendErrors("requestPasswordResetLetter") {
            unauthorizedApiReference.sendResetKey(email)
        }
    }

    /**
     * Only the refresh token of the given summary is sent; the backend's response replaces the
     * whole summary.
     */
    override suspend fun refreshAuthData(user: UserSummary): UserSummary {
        return errorHelper.wrapBackendErrors("refreshAuthData") {
            unauthorizedApiReference.refreshToken(RefreshTokenRequest(user.refreshToken))
        }
    }

    override suspend fun getProfileByAuth(user: UserSummary): IntermediateProfile {
        return getProfile(user.userId)
    }

    /**
     * Makes two backend calls in sequence: first the profile, then the permitted users for that
     * profile.
     */
    override suspend fun getProfile(userId: String): IntermediateProfile {
        return errorHelper.wrapBackendErrors("getProfile") {
            val response = apiReference.getProfile(userId)
            // The viewer lookup uses the id returned by the backend rather than the userId
            // argument.
            val permittedUsers = getScoreViewers(response.id)
            response.assembleProfile(permittedUsers)
        }
    }

    /**
     * Brings the backend permits in line with the requested viewers and returns the list as read
     * from the backend afterwards.
     */
    private suspend fun setScoreViewers(
        userId: String,
        viewers: LinkedHashSet<ActionItem>
    ): LinkedHashSet<ActionItem> =
        errorHelper.wrapBackendErrors("setScoreViewers") {
            // If the sizes match and the backend set contains every requested viewer, the sets
            // hold the same items and no write calls are made.
            val backendPermittedUserIds = getScoreViewers(userId)

            // Nothing to update
            if (viewers.size == backendPermittedUserIds.size && backendPermittedUserIds.containsAll(viewers)) {
                // Otherwise grants are sent for viewers only in the requested set, then revokes
                // for those only on the backend. For example, backend {a, b} and requested {b, c}
                // grant c, revoke a, and re-read the permits.
                backendPermittedUserIds
            } else {
                // Process differences
                (viewers - backendPermittedUserIds).forEach { viewerToAdd ->
                    apiReference.grantPermit(
                        permittedId = userId,
                        email = viewerToAdd.key
                    )
                }
                (backendPermittedUserIds - viewers).forEach { viewerToDelete ->
                    apiReference.revokePermit(
                        permittedId = userId,
                        email = viewerToDelete.key
                    )
                }
                // Read back final list of permitted users
                getScoreViewers(userId)
            }
        }

    private suspend fun uploadImage(
        userId: String,
        imageName: String,
        imageData: ByteArray,
        mimeType: String,
    ): String {
        return errorHelper.wrapBackendErrors("uploadImage") {
            // Sends the bytes as a multipart part named "file" with the given file name. A mime
            // type that cannot be parsed yields a body with no media type.
            val part = MultipartBody.Part.createFormData(
                name = "file",
                filename = imageName,
                body = imageData.toRequestBody(mimeType.toMediaTypeOrNull())
            )
            // Returns the URL the backend reports for the uploaded image.
            apiReference.uploadUserImage(userId, part).url
        }
    }

    /**
     * Each call here makes one backend request, so setScoreViewers makes two reads whenever it
     * also writes.
     */
    private suspend fun getScoreViewers(userId: String): LinkedHashSet<ActionItem> =
        errorHelper.wrapBackendErrors("getScoreViewers") {
            // Each permitted id is lowercased and wrapped as an ActionItem; insertion order follows
            // the backend list and duplicates collapse into one entry.
            LinkedHashSet<ActionItem>(apiReference.getPermittedUsers(userId).map { ActionItem(it.toLowerCase()) })
        }

    /**
     * The backend gets a single sound flag derived from the volume: 0.0 maps to false and any
     * positive volume, such as 0.3, maps to true.
     */
    private fun Profile.toRequestModel(): ProfileRequestModel =
        ProfileRequestModel(
            firstName = user.firstName,
            lastName = user.lastName,
            isAppSounds = settings.videoVolume > 0.0f,
            isCriticalItemMarking = settings.areCriticalItemMarked,
            isFeedbackSounds = settings.areFeedbackSoundsEnabled,
            countryCode = user.country.key,
            countryName = user.country.name,
            provinceCode = user.province.key,
            provinceName = user.province.name,
        )

    /**
     * Combines user fields from the response with settings built from local preferences plus the
     * backend flags.
     */
    private fun ProfileResponseModel.assembleProfile(viewers: LinkedHashSet<ActionItem>): IntermediateProfile {
        val profileData = this.toProfileData()
        val localProfile = this.createLocalProfile()
        return IntermediateProfile(
            user = profileData,
            settings = localProfile,
            viewers = viewers,
        )
    }

    // Starts from the locally stored settings and overrides them with the backend values
    private fun ProfileResponseModel.createLocalProfile(): Settings {
        // The two backend flags are passed positionally, so they bind to the first two Settings
        // parameters in declaration order; all other fields keep the stored values.
        val settings = preferencesStore.getUserSettings().copy(isFeedbackSounds, isCriticalItemMarking)
        // Sets the volume flag from the backend sound flag rather than restoring a numeric volume.
        // This mirrors toRequestModel, which reduces the volume to a boolean.
        settings.isVideoVolumeOn = isAppSounds
        return settings
    }


    /**
     * Copies the response fields one to one into IntermediateUser, including the icon URL and
     * activation state.
     */
    private fun ProfileResponseModel.toProfileData(): IntermediateUser =
        IntermediateUser(
            id = id,
            firstName = firstName,
            lastName = lastName,
            countryCode = countryCode,
            provinceCode = provinceCode,
            email = email,
            iconUrl = iconUrl,
            isActivated = isActivated,
        )
}
