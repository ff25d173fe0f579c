/*
 * Declares the account and team operations: session start, profile creation and storage, and
 * syncing the profile with a remote side. It also covers password and confirmation letters, and
 * team membership, invites and paged listings.
 */
package app.tour.source

import app.model.Identifiable
import app.model.Labeled
import app.model2.Profile
import app.model2.Team
import app.model2.TeamMember
import app.model2.UserSummary
import java.io.IOException

interface TourStore {

    suspend fun getUserTeams(): List<Team>
    /**
     * Results are paged by page and pageSize.
     */
    suspend fun getTeams(query: String, page: Int, pageSize: Int): List<Team>

    /**
     * The returned UserSummary is exactly what initProfile takes, so a sign-in can feed one into
     * the other.
     */
    suspend fun initSession(key: String, token: String): UserSummary

    /**
     * localUser is nullable, while currentUser is typed non-null.
     */
    val localUser: Profile?
    val currentUser: Profile

    suspend fun removeFromTeam(userId: String, teamId: String)

    /**
     * code defaults to null, so joinTeam(teamId) alone is a valid call.
     */
    suspend fun joinTeam(teamId: String, code: String? = null)

    suspend fun setNewPassword(key: String, password: String)

    suspend fun pushProfileToRemote()

    suspend fun clearLocalUser()

    @Throws(IOException::class)
    suspend fun initProfile(summary: UserSummary)

    val isOnline: Boolean

    suspend fun pullProfileFromRemote()

    suspend fun createProfile(
        firstName: String,
        lastName: String,
        country: Identifiable,
        province: Labeled,
        email: String,
        password: String,
    ): Profile

    suspend fun loadProfile(): Profile?

    suspend fun deletePhoto()

    suspend fun requestPasswordResetLetter(email: String)

    suspend fun inviteToTeam(teamId: String, email: String)

    suspend fun leaveTeam(teamId: String)

    suspend fun getTeam(teamId: String): Team

    suspend fun createTeam(title: String, memberIds: List<String>): Team

    suspend fun logout()

    suspend fun storeProfile(userProfile: Profile)

    suspend fun updateTeam(team: Team): Team

    suspend fun requestConfirmationLetter(userProfile: Profile)

    suspend fun deleteUser(id: String)

    /**
     * Paged with the same page and pageSize pair as getTeams.
     */
    suspend fun getTeamMembers(teamId: String, page: Int, pageSize: Int): List<TeamMember>

    suspend fun deleteTeam(teamId: String)

}
