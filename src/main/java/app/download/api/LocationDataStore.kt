/*
 * A suspend interface for location data: countries, the provinces of a country, and turning an
 * IntermediateUser into a User.
 */
package app.download.api

import app.model.Identifiable
import app.model.Labeled
import app.model.video.IntermediateUser
import app.model2.User
import java.io.IOException

interface LocationDataStore {
    @Throws(IOException::class)
    suspend fun updateDb()
    suspend fun getCountries(): List<Identifiable>
    suspend fun getProvinces(country: Identifiable): List<Labeled>
    suspend fun fillLocations(intermediateUser: IntermediateUser): User
}
