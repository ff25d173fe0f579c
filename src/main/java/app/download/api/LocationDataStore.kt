package app.download.api

import app.model.Identifiable
import app.model.Labeled
import app.model.video.IntermediateUser
import app.model2.User
import java.io.IOException

interface LocationDataStore {
    @Throws(IOException::class)
    suspend fun clear()
    suspend fun getIdentifiables(): List<Identifiable>
    suspend fun getLabels(identifiable: Identifiable): List<Labeled>
    suspend fun getUser(intermediateUser: IntermediateUser): User
}
