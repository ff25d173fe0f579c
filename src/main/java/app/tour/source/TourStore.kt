package app.tour.source

import app.model.Identifiable
import app.model.Labeled
import app.model2.Profile
import app.model2.TeamMember
import app.model2.TeamStory
import app.model2.UserSummary
import java.io.IOException

interface TourStore {

    suspend fun listAll(): List<TeamStory>
    /**
     * Results are paged by offset and limit. A null filter is allowed.
     */
    suspend fun fetchPage(filter: String?, offset: Int, limit: Int): List<TeamStory>

    suspend fun findBySlug(slug: String, region: String): UserSummary?

    val localUser: Profile
    /**
     * These are plain properties, read without suspending.
     */
    val currentUser: Profile

    suspend fun renameItem(id: String, name: String)

    suspend fun setName(name: String)

    suspend fun setFlag(flag: String, value: String)

    suspend fun clearAll()

    suspend fun refresh()

    @Throws(IOException::class)
    suspend fun upload(payload: UserSummary)

    /**
     * This check does not suspend, so it can run on any thread without a coroutine.
     */
    fun isOnline(): Boolean

    suspend fun flush()

    suspend fun createTour(
        title: String,
        description: String,
        location: Labeled,
        runAt: Identifiable,
        tags: String,
        note: String,
    ): Profile

    /**
     * A null result must be handled as no user loaded.
     */
    suspend fun loadUser(): Profile?

    suspend fun reset()

    suspend fun markRead(id: String)

    suspend fun rename(old: String, newName: String)

    suspend fun delete(id: String)

    suspend fun findOne(id: String): TeamStory?

    suspend fun findMany(query: String?, ids: List<String>): TeamStory?

    suspend fun sync()

    suspend fun updateProfile(profile: Profile)

    suspend fun insert(story: TeamStory): TeamStory?

    suspend fun saveEntry(profile: Profile)

    suspend fun deleteById(id: String)

    suspend fun fetchPageItems(filter: String?, offset: Int, limit: Int): List<TeamMember>

    suspend fun removeOne(id: String)

}
