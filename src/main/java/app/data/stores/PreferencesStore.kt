/*
 * Persists login tokens, per-user settings and app-wide values in two private SharedPreferences
 * files, and loads the app's two typefaces once at construction. Token and settings keys live in
 * the user file, which clearUserPreferences wipes in one call. The location database version and
 * the license salt live in the common file and survive that wipe. Every writer calls commit, so
 * the write finishes synchronously before the method returns. Readers fill in defaults or return
 * null for absent keys, so callers can read before anything was written.
 */
package app.data.stores

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import app.model2.Settings
import app.tour.model.SpeedFactor
import com.obnevel.R
import com.obnevel.app.data.web.entities.TokenModel
import domain.flow.ModeProvider
import io.github.inflationx.calligraphy3.TypefaceUtils
import logging.Logger

class PreferencesStore(context: Context) {

    /**
     * Holds tokens and settings; clearUserPreferences removes everything stored here.
     */
    private val userPreferences = context.getSharedPreferences("pref_storage", Context.MODE_PRIVATE)
    /**
     * Holds values that clearUserPreferences does not touch, such as the location database version
     * that LocationDataStoreImpl compares against the backend's.
     */
    private val commonPreferences = context.getSharedPreferences("common_pref_storage", Context.MODE_PRIVATE)

    /** The app's fonts, from assets (R.string.font_medium / font_semibold). */
    val mediumTypeface: Typeface = TypefaceUtils.load(context.assets, context.getString(R.string.font_medium))
    val semiboldTypeface: Typeface = TypefaceUtils.load(context.assets, context.getString(R.string.font_semibold))

    private fun SharedPreferences.getStringOrNull(key: String) = getString(key, null)

    /**
     * -1 serves as the marker for a missing key, so a stored value of exactly -1 also reads back
     * as null.
     */
    private fun SharedPreferences.getLongOrNull(key: String): Long? {
        val value = getLong(key, -1)
        return if (value != -1L) value else null
    }

    fun clearUserPreferences() {
        val preferences = userPreferences.edit()
        preferences.clear()
        preferences.commit()
    }

    /**
     * Passing null removes the six token keys but leaves FIRST_LOGIN as it was.
     */
    fun setToken(model: TokenModel?) {
        val preferences = userPreferences.edit()
        if (model != null) {
            preferences.putString(Constants.ACCESS_TOKEN, model.accessToken)
            preferences.putLong(Constants.ACCESS_TOKEN_ISSUED_AT, model.accessIssuedAt)
            preferences.putLong(Constants.ACCESS_TOKEN_EXPIRES_IN, model.accessExpiresIn)
            preferences.putString(Constants.REFRESH_TOKEN, model.refreshToken)
            preferences.putLong(Constants.REFRESH_TOKEN_ISSUED_AT, model.refreshIssuedAt)
            preferences.putLong(Constants.REFRESH_TOKEN_EXPIRES_IN, model.refreshExpiresIn)
            preferences.putBoolean(Constants.FIRST_LOGIN, model.isFirstLogin)
        } else {
            preferences.remove(Constants.ACCESS_TOKEN)
            preferences.remove(Constants.ACCESS_TOKEN_ISSUED_AT)
            preferences.remove(Constants.ACCESS_TOKEN_EXPIRES_IN)
            preferences.remove(Constants.REFRESH_TOKEN)
            preferences.remove(Constants.REFRESH_TOKEN_ISSUED_AT)
            preferences.remove(Constants.REFRESH_TOKEN_EXPIRES_IN)
        }
        preferences.commit()
    }

    /**
     * Returns a TokenModel only when all six token keys are present; a missing FIRST_LOGIN just
     * defaults to false. If any one of the six is absent, for example after setToken(null), the
     * result is null and the presence of each value is logged instead.
     */
    fun getToken(): TokenModel? {
        val accessToken = userPreferences.getStringOrNull(Constants.ACCESS_TOKEN)
        val accessTokenIssuedAt = userPreferences.getLongOrNull(Constants.ACCESS_TOKEN_ISSUED_AT)
        val accessTokenExpiresIn = userPreferences.getLongOrNull(Constants.ACCESS_TOKEN_EXPIRES_IN)
        val refreshToken = userPreferences.getStringOrNull(Constants.REFRESH_TOKEN)
        val refreshTokenIssuedAt = userPreferences.getLongOrNull(Constants.REFRESH_TOKEN_ISSUED_AT)
        val refreshTokenExpiresIn = userPreferences.getLongOrNull(Constants.REFRESH_TOKEN_EXPIRES_IN)
        val isFirstLogin = userPreferences.getBoolean(Constants.FIRST_LOGIN, false)

        return if (accessToken != null &&
            accessTokenIssuedAt != null &&
            accessTokenExpiresIn != null &&
            refreshToken != null &&
            refreshTokenIssuedAt != null &&
            refreshTokenExpiresIn != null
        ) {
            TokenModel(
                accessToken,
                accessTokenIssuedAt,
                accessTokenExpiresIn,
                refreshToken,
                refreshTokenIssuedAt,
                refreshTokenExpiresIn,
                isFirstLogin
            )
        } else {
            // Token values themselves are masked, only their presence is logged
            Logger.d(
                "missing token values:\n" +
                    "accessToken: ${accessToken?.let { "***" }}\n" +
                    "accessTokenIssuedAt: $accessTokenIssuedAt\n" +
                    "accessTokenExpiresIn: $accessTokenExpiresIn\n" +
                    "refreshToken: ${refreshToken?.let { "***" }}\n" +
                    "refreshTokenIssuedAt: $refreshTokenIssuedAt\n" +
                    "refreshTokenExpiresIn: $refreshTokenExpiresIn"
            )
            null
        }
    }

    /**
     * Defaults to 0 while the key is absent, so any positive version from the backend makes
     * updateDb download the location data.
     */
    fun getLocationDbVersion(): Int {
        return commonPreferences.getInt(Constants.LOCATION_DB_VERSION, 0)
    }

    fun setLocationDbVersion(version: Int) {
        val preferences = commonPreferences.edit()
        preferences.putInt(Constants.LOCATION_DB_VERSION, version)
        preferences.commit()
    }

    fun getLicenseSalt(): String? {
        return commonPreferences.getStringOrNull(Constants.LICENSE_SALT)
    }

    /**
     * On SharedPreferences a null value passed to putString removes the key, so getLicenseSalt
     * then returns null again.
     */
    fun setLicenseSalt(salt: String?) {
        val preferences = commonPreferences.edit()
        preferences.putString(Constants.LICENSE_SALT, salt)
        preferences.commit()
    }

    /**
     * These strings are the keys on disk; renaming one makes values already stored under the old
     * key unreachable.
     */
    companion object Constants {
        private const val ACCESS_TOKEN = "access_token"
        private const val ACCESS_TOKEN_ISSUED_AT = "access_token_issued_at"
        private const val ACCESS_TOKEN_EXPIRES_IN = "access_token_expires_in"
        private const val REFRESH_TOKEN = "refresh_token"
        private const val REFRESH_TOKEN_ISSUED_AT = "refresh_token_issued_at"
        private const val REFRESH_TOKEN_EXPIRES_IN = "refresh_token_expires_in"
        private const val FIRST_LOGIN = "is_first_login"

        private const val LOCATION_DB_VERSION = "location_db_version"

        private const val LICENSE_SALT = "license_salt"

        private const val FEEDBACK_SOUNDS_ENABLED = "are_feedback_sounds_enabled"
        private const val CRITICAL_ITEM_MARKED = "are_critical_item_marked"
        private const val VIDEO_SPEED = "video_speed"
        private const val VIDEO_VOLUME = "video_volume"
    }

    /**
     * The speed is stored as its enum ordinal and read back as an index into SpeedFactor.values(),
     * so reordering SpeedFactor changes the meaning of stored settings, and an ordinal past the
     * end throws on read.
     */
    fun setUserSettings(value: Settings) {
        val preferences = userPreferences.edit()
        preferences.putBoolean(Constants.FEEDBACK_SOUNDS_ENABLED, value.areFeedbackSoundsEnabled)
        preferences.putBoolean(Constants.CRITICAL_ITEM_MARKED, value.areCriticalItemMarked)
        preferences.putInt(Constants.VIDEO_SPEED, value.videoSpeed.ordinal)
        preferences.putFloat(Constants.VIDEO_VOLUME, value.videoVolume)
        preferences.commit()
    }

    /**
     * Defaults when nothing is stored: feedback sounds on, critical items unmarked, half volume.
     * The speed defaults to the ordinal of ModeProvider.instance.getMode(), used as an index into SpeedFactor.
     */
    fun getUserSettings(): Settings = Settings(
        userPreferences.getBoolean(Constants.FEEDBACK_SOUNDS_ENABLED, true),
        userPreferences.getBoolean(Constants.CRITICAL_ITEM_MARKED, false),
        SpeedFactor.values()[userPreferences.getInt(Constants.VIDEO_SPEED, ModeProvider.instance.getMode().ordinal)],
        userPreferences.getFloat(Constants.VIDEO_VOLUME, 0.5f)
    )
}
