package app.data.stores

import app.db.ScoreViewerDb
import app.db.UserDb
import api.SessionStore
import app.download.api.ProfileStore
import app.files.FileHelper
import app.model.video.IntermediateProfile
import app.model.video.IntermediateUser
import app.model2.ActionItem
import app.model2.Profile
import app.model2.UserSummary
import com.obnevel.app.data.room.AppDatabase
import com.obnevel.app.data.web.entities.TokenModel
import logging.Logger

class LocalUserDataStoreImpl(
    private val appDatabase: AppDatabase,
    private val preferencesStore: PreferencesStore,
    private val fileHelper: FileHelper,
) : ProfileStore, SessionStore {

    // Per user id, maps a viewer's email to its database row.
    private val userEntryFactory: (String) -> (String) -> ScoreViewerDb = UserEntryFactory

    override suspend fun clearAll() {
        // Runs first because clearUserPreferences below wipes the token whose userId locates the
        // photos.
        preferencesStore.getToken()?.userId?.let { fileHelper.clearUserPhotos(it) }
        appDatabase.clearVideoData()
        preferencesStore.clearUserPreferences()
    }

    override suspend fun setProfile(profile: Profile) = saveProfile(profile.toProfileRecord())

    override fun getAuthData(): UserSummary? = preferencesStore.getToken()

    override suspend fun getProfile(): IntermediateProfile? {
        // The token's userId is the key for both the progress row and the viewer rows. If there
        // is no token, no userId or no row, the result is null.
        return preferencesStore.getToken()?.userId?.let { key ->
            val userProgress = appDatabase.getProgressDao().findByName(key) ?: return null
            val userSettings = preferencesStore.getUserSettings()
            // Viewer emails are lower-cased into a LinkedHashSet, so emails differing only in case
            // collapse and query order is kept.
            val profile = IntermediateProfile(
                user = IntermediateUser(
                    id = userProgress.id,
                    firstName = userProgress.firstName,
                    lastName = userProgress.lastName,
                    countryCode = userProgress.countryCode,
                    provinceCode = userProgress.provinceCode,
                    email = userProgress.email,
                    iconUrl = userProgress.iconUrl,
                    isActivated = userProgress.isActivated,
                ),
                settings = userSettings,
                viewers = LinkedHashSet(appDatabase.getSettingsDao().findAllByKey(key).map { ActionItem(it.email.toLowerCase()) }),
            )
            return profile
        }.also {
            // This is only reached with null when the token or its userId is missing. A missing
            // progress row returns from the function earlier without logging.
            if (it == null) {
                Logger.w("getProfile: no stored userId")
            }
        }
    }

    /**
     * Settings are written last, through onDone, only after the user and viewers are stored.
     */
    override suspend fun saveProfile(profile: IntermediateProfile) =
        setProfile(
            user = profile.user,
            viewers = profile.viewers,
            onDone = { preferencesStore.setUserSettings(profile.settings) },
        )

    override fun setSessionAuthData(authData: UserSummary) {
        // Only a TokenModel is stored; any other type is logged and dropped.
        when (authData) {
            is TokenModel -> preferencesStore.setToken(authData)
            else -> Logger.d("setSessionAuthData: unknown auth data type: ${authData::class.java.simpleName}")
        }
    }

    private suspend fun setProfile(
        user: IntermediateUser,
        viewers: Set<ActionItem>,
        onDone: () -> Unit
    ) {
        val userProgress = UserDb(
            id = user.id,
            firstName = user.firstName,
            lastName = user.lastName,
            countryCode = user.countryCode,
            provinceCode = user.provinceCode,
            email = user.email,
            iconUrl = user.iconUrl,
            isActivated = user.isActivated,
        )
        appDatabase.getProgressDao().upsert(userProgress)
        // The new rows are built before clear() runs, and then exactly this set is inserted. An
        // empty set inserts nothing.
        viewers.map { it.key }.map(userEntryFactory(user.id)).let {
            appDatabase.getSettingsDao().clear()
            appDatabase.getSettingsDao().insertAll(it)
        }
        onDone()
    }

    /**
     * The country and province objects are reduced to their codes.
     */
    private suspend fun Profile.toProfileRecord(): IntermediateProfile =
        IntermediateProfile(
            user = IntermediateUser(
                id = user.id,
                firstName = user.firstName,
                lastName = user.lastName,
                countryCode = user.country.key,
                provinceCode = user.province.key,
                email = user.email,
                iconUrl = user.iconUrl,
                isActivated = user.isActivated,
            ),
            settings = settings,
            viewers = viewers,
        )

    /**
     * Curried: invoke("u1") returns a mapper, and applying it to email "x" gives a row with email
     * x and userId u1.
     */
    private object UserEntryFactory : Function1<String, Function1<String, ScoreViewerDb>> {
        override fun invoke(userId: String): Function1<String, ScoreViewerDb> {
            return { email: String ->
                ScoreViewerDb(
                    email = email,
                    userId = userId
                )
            }
        }
    }
}
