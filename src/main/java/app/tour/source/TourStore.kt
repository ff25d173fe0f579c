package app.tour.source

import app.model.Identifiable
import app.model.Labeled
import app.model2.Profile
import app.model2.Team
import app.model2.TeamMember
import app.model2.UserSummary
import java.io.IOException

interface TourStore {

    suspend fun listAll(): List<Team>
    /**
     * Results are paged by page and pageSize.
     */
    suspend fun fetchPage(key: String, page: Int, pageSize: Int): List<Team>

    suspend fun initSession(key: String, token: String): UserSummary

    val localUser: Profile?
    /**
     * These are plain properties, read without suspending.
     */
    val currentUser: Profile

    suspend fun renameItem(teamId: String, name: String)

    suspend fun setName(name: String, code: String? = null)

    suspend fun setFlag(id: String, flag: String)

    suspend fun pushProfileToRemote()

    suspend fun refresh()

    @Throws(IOException::class)
    suspend fun initProfile(summary: UserSummary)

    /**
     * This check does not suspend, so it can run on any thread without a coroutine.
     */
    val isOnline: Boolean

    suspend fun pullProfileFromRemote()

    suspend fun createProfile(
        flag: String,
        selection: String,
        author: Identifiable,
        mode: Labeled,
        areaName: String,
        geometry: String,
    ): Profile

    /**
     * A null result must be handled as no user loaded.
     */
    suspend fun loadProfile(): Profile?

    suspend fun reset()

    suspend fun markRead(id: String)

    suspend fun rename(teamId: String, newName: String)

    suspend fun removeEntry(key: String)

    suspend fun findOne(key: String): Team

    suspend fun findMany(area: String, selection: List<String>): Team

    suspend fun sync()

    suspend fun storeProfile(userProfile: Profile)

    suspend fun insertRecord(data: Team): Team

    suspend fun saveEntry(userProfile: Profile)

    suspend fun deleteById(id: String)

    suspend fun fetchPageItems(key: String, page: Int, pageSize: Int): List<TeamMember>

    suspend fun removeOne(key: String)

}
