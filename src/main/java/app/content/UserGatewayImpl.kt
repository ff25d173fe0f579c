/*
 * Keeps a cached copy of the signed-in user's profile and passes user, team and session calls on
 * to their data stores. Profiles read from the local store go through complete, which rebuilds
 * them with locations filled in by the location store, and the result lands in the profile field
 * that currentUser and localUser read. Pushes and pulls call the remote store, save its answer
 * locally and then reread it, so the cache matches what the local store kept. storeProfile,
 * pushProfileToRemote and pullProfileFromRemote share one mutex; loadProfile, initProfile and
 * clearLocalUser change the cache without taking it.
 */
package app.content

import app.download.api.ProfileStore
import app.download.api.LocationDataStore
import app.download.api.TeamDataStore
import app.download.api.UserDataStore
import app.model.Identifiable
import app.model.Labeled
import app.model.video.IntermediateProfile
import app.model2.Profile
import app.model2.Team
import app.model2.UserSummary
import app.tour.source.TourStore
import com.obnevel.adapters.data.entities.exceptions.NoProfileException
import com.obnevel.domain.enitites.exceptions.ProfileRemoteWriteException
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Logger

class UserGatewayImpl(
    localUserDataStore: ProfileStore,
    remoteUserDataStore: UserDataStore,
    teamDataStore: TeamDataStore,
    locationDataStore: LocationDataStore,
) : TourStore {

    /**
     * Null until a stored profile is loaded, and again after clearLocalUser; currentUser throws
     * while it is null.
     */
    private var profile: Profile? = null

    /** One local write or push at a time: a push's answer must not land between an edit and its write. */
    private val profileLock = Mutex()

    private val localUserStore = localUserDataStore

    private val remoteUserStore = remoteUserDataStore

    private val teamStore = teamDataStore

    private val locationStore = locationDataStore

    init {
        // Blocks the constructing thread until the local read and the location fill finish, so
        // localUser is already set once construction returns.
        runBlocking {
            profile = localUserStore
                .getProfile()?.let { complete(it) }
        }
    }

    private suspend fun updateUsingRemoteProfile(
        remoteProfile: IntermediateProfile
    ) {
        // The answer is saved and then reread instead of completed directly, so the cache holds
        // exactly what the local store kept.
        localUserStore.saveProfile(remoteProfile)
        profile = localUserStore
            .getProfile()?.let { complete(it) }
    }

    /**
     * Holding the lock keeps a push's answer from overwriting the local store between this write
     * and the reread that follows.
     */
    override suspend fun storeProfile(userProfile: Profile) = profileLock.withLock {
        localUserStore.setProfile(userProfile)
        profile = localUserStore
            .getProfile()?.let { complete(it) }
    }

    override suspend fun pushProfileToRemote() = profileLock.withLock {
        // Throws NullPointerException if nothing is stored locally yet.
        val localProfile = localUserStore.getProfile()!!
        val updatedProfile: IntermediateProfile = try {
            remoteUserStore.setProfile(
                profile = complete(localProfile) // todo can we just push a profile?
            )
        } catch (e: ProfileRemoteWriteException) {
            // the push failed, so fall back to the profile stored remotely
            Logger.i(e)
            // Only a ProfileRemoteWriteException leads here. The fetched remote copy then replaces
            // the local profile, so the unpushed local edits are lost; any other exception
            // propagates with the lock released.
            remoteUserStore.getProfile(currentUser.user.id)
        }
        updateUsingRemoteProfile(updatedProfile)
    }

    // todo add test to check that..?
    override val isOnline: Boolean
        get() = localUserStore.getAuthData()?.isFirstLogin == true

    override suspend fun getTeams(
        query: String,
        page: Int,
        pageSize: Int
    ) = teamStore.getTeams(query, page, pageSize)

    override suspend fun getTeamMembers(
        teamId: String,
        page: Int,
        pageSize: Int
    ) = teamStore.getTeamMembers(teamId, page, pageSize)

    override suspend fun deleteTeam(teamId: String) =
        teamStore.deleteTeam(teamId)

    override suspend fun updateTeam(
        team: Team,
    ): Team =
        teamStore.updateTeam(team)

    override suspend fun deleteUser(id: String) {
        remoteUserStore.deleteUser(id)
    }

    /**
     * Unlike currentUser, this returns null rather than throwing when no profile is loaded.
     */
    override val localUser: Profile? get() = profile

    override suspend fun createProfile(
        firstName: String,
        lastName: String,
        country: Identifiable,
        province: Labeled,
        email: String,
        password: String,
    ): Profile {
        // The new profile is completed and returned, but it is neither cached nor saved locally.
        val newProfile = remoteUserStore.createProfile(
            email = email, firstName = firstName, country = country, province = province, lastName = lastName, password = password
        )

        return complete(newProfile)
    }

    /**
     * Reads currentUser, so this throws NoProfileException when no profile is loaded.
     */
    override suspend fun leaveTeam(teamId: String) =
        teamStore.removeFromTeam(currentUser.user.id, teamId)

    override suspend fun requestConfirmationLetter(userProfile: Profile) {
        remoteUserStore.requestConfirmationLetter(
            userProfile.user.email
        )
    }

    override suspend fun setNewPassword(key: String, password: String) =
        remoteUserStore.setNewPassword(key, password)

    override suspend fun removeFromTeam(userId: String, teamId: String) =
        teamStore.removeFromTeam(userId, teamId)

    override suspend fun requestPasswordResetLetter(email: String) =
        remoteUserStore.requestPasswordResetLetter(email)

    override suspend fun logout() =
        remoteUserStore.abandonProfile()

    override suspend fun deletePhoto() {
        remoteUserStore.deleteImage(
            currentUser.user.id
        )
    }

    /**
     * Team and photo calls that act for the user get their id here.
     */
    override val currentUser: Profile get() = profile ?: throw NoProfileException()


    override suspend fun joinTeam(teamId: String, code: String?) {
        teamStore.joinTeam(teamId, currentUser.user.id, code)
    }

    override suspend fun loadProfile(): Profile? {
        // Replaces the cache without taking profileLock; a null from the store clears it.
        profile = localUserStore.getProfile()?.let { complete(it) }
        return profile
    }

    override suspend fun getUserTeams(): List<Team> {
        return teamStore.getTeamsByUserId(currentUser.user.id)
    }


    override suspend fun inviteToTeam(teamId: String, email: String) {
        // The email is lowercased with the default locale before it is sent.
        teamStore.inviteToTeam(teamId, currentUser.user.id, email.lowercase(Locale.getDefault()))
    }

    // basic fetch
    override suspend fun getTeam(teamId: String): Team {
        return teamStore.getTeamById(teamId)
    }

    override suspend fun clearLocalUser() {
        // The cache is cleared before the store, so currentUser fails even if clearAll throws.
        profile = null
        localUserStore.clearAll()
    }

    @Throws(IOException::class)
    override suspend fun initProfile(summary: UserSummary) {
        // Runs before the fetch, so complete in updateUsingRemoteProfile fills locations only
        // after the location data has been updated.
        locationStore.updateDb()
        val newProfile = remoteUserStore.getProfileByAuth(user = summary)
        updateUsingRemoteProfile(newProfile)
    }

    override suspend fun createTeam(title: String, memberIds: List<String>): Team {
        return teamStore.createTeam(currentUser.user.id, title, memberIds)
    }


    override suspend fun pullProfileFromRemote() {
        // just pull it from the remote for now
        profileLock.withLock {
            // Reads currentUser inside the lock; with no profile loaded, this throws before any
            // remote call.
            val remote = remoteUserStore.getProfile(currentUser.user.id)
            updateUsingRemoteProfile(remote)
        }
    }

    override suspend fun initSession(key: String, token: String): UserSummary {
        val userSummary = remoteUserStore.getAuthData(key, token)
        // Saved locally so isOnline can read the summary's first-login flag.
        localUserStore.setSessionAuthData(userSummary)
        return userSummary
    }

    // todo move
    private suspend fun complete(intermediate: IntermediateProfile): Profile {
        // Only the user part is rebuilt with filled locations; settings and viewers are passed
        // through unchanged.
        return Profile(
            user = locationStore.fillLocations(intermediate.user),
            settings = intermediate.settings,
            viewers = intermediate.viewers,
        )
    }
}
