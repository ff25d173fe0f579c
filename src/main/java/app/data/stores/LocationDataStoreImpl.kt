/*
 * Keeps a local table of countries and their provinces in step with a list supplied by the
 * backend, and answers location lookups from it. updateDb asks the backend for the latest version.
 * Only when that version is newer than the one kept in PreferencesStore does it download a JSON
 * file, parse it with Moshi, rewrite the tables in one Room transaction and record the new
 * version. getCountries, getProvinces and fillLocations read only the database, so they see
 * nothing until updateDb has filled it at least once.
 */
package app.data.stores

import androidx.room.withTransaction
import app.data.web.BackendErrorHelper
import app.db.CountryDb
import app.db.ProvinceDb
import app.download.api.LocationDataStore
import app.files.FileHelper
import app.files.recreateFile
import app.model.Identifiable
import app.model.Labeled
import app.model.video.IntermediateUser
import app.model2.User
import com.obnevel.app.data.enitities.CountryModel
import com.obnevel.app.data.room.AppDatabase
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import logging.Logger
import network.AuthApi
import okio.Buffer

class LocationDataStoreImpl(
    private val appDatabase: AppDatabase,
    private val preferencesStore: PreferencesStore,
    private val unauthorizedApiReference: AuthApi,
    private val errorHelper: BackendErrorHelper,
    private val fileHelper: FileHelper,
    private val moshi: Moshi
) : LocationDataStore {
    // Puts the US first and leaves the order of all other countries as it is
    private val countryComparator = Comparator<Identifiable> { f, s ->
        when {
            // sortedWith is a stable sort, so every pair that compares as 0 keeps the order in
            // which getAll returned it.
            f.key == "US" -> -1
            s.key == "US" -> 1
            else -> 0
        }
    }

    override suspend fun getCountries(): List<Identifiable> =
        appDatabase.getLevelDao().getAll().sortedWith(countryComparator)

    override suspend fun updateDb() {
        val locationResponse =
            errorHelper.wrapBackendErrors("getLatestCountryCodes") { unauthorizedApiReference.getCountryCodes() }

        // Local data is already at the latest version
        if (preferencesStore.getLocationDbVersion() >= locationResponse.version) {
            return
        }

        val outputFilePath =
            fileHelper.getCountryCodesFile().recreateFile().absolutePath
        val locationDataFile =
            fileHelper.downloadFile(locationResponse.url, outputFilePath, null)

        val listType = Types.newParameterizedType(List::class.java, CountryModel::class.java)
        val adapter = moshi.adapter<List<CountryModel>>(listType)
        // A JSON null body parses to null and falls back to an empty list; use closes the stream
        // even when parsing throws.
        val locations = locationDataFile.inputStream().use { stream ->
            adapter.fromJson(Buffer().readFrom(stream)) ?: arrayListOf()
        }

        val countries = locations.map { CountryDb(it.countryShortCode, it.countryName) }
        val provinces = locations.flatMap { location ->
            location.regions.mapIndexed { index, region ->
                val code = region.shortCode ?: index.toString()
                ProvinceDb(code, location.countryShortCode, region.name)
            }
        }

        // The clear and both inserts commit together; if an insert throws, the clear is rolled
        // back and the old rows stay.
        appDatabase.withTransaction {
            appDatabase.getLevelDao().clear()
            appDatabase.getLevelDao().insertAll(countries)
            appDatabase.getUserDao().insertAll(provinces)
        }

        // The version is saved only after the transaction has succeeded, so a failure above keeps
        // the old version and the next call tries the download again.
        preferencesStore.setLocationDbVersion(locationResponse.version)
        locationDataFile.delete()
    }

    override suspend fun getProvinces(country: Identifiable): List<Labeled> =
        appDatabase.getUserDao().findAllByKey(country.key)

    override suspend fun fillLocations(intermediateUser: IntermediateUser): User {
        // An unknown country code falls back to the first stored country. The RuntimeException is
        // only logged, never thrown, and the !! throws NullPointerException when no country is
        // stored at all.
        val country = appDatabase.getLevelDao().findByName(intermediateUser.countryCode) ?: run {
            val country = appDatabase.getLevelDao().getFirst()
            Logger.d(
                RuntimeException(
                    "No country found with a code ${intermediateUser.countryCode}. " +
                        "Does db have at least one country: ${country != null}"
                )
            )
            country!!
        }
        // Provinces use the same fallback, limited to the resolved country: its first province is
        // used, and the !! throws when that country has none.
        val province = appDatabase.getUserDao().findByKey(intermediateUser.provinceCode, country.key) ?: run {
            val province = appDatabase.getUserDao()
                .findAllByKey(country.key)
                .firstOrNull()

            Logger.d(
                RuntimeException(
                    "No prvoince found with codes ${country.key}-${intermediateUser.provinceCode}. " +
                        "Does db have at least one province for this country: ${province != null}. " +
                        "Initial country code: ${intermediateUser.countryCode}. " +
                        "Resolved province code: ${province?.key}"
                )
            )
            province!!
        }
        return User(
            intermediateUser.id,
            intermediateUser.firstName,
            intermediateUser.lastName,
            country,
            province,
            intermediateUser.email,
            intermediateUser.iconUrl,
            intermediateUser.isActivated
        )
    }
}
