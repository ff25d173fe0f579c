package app.network2

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The one setting for the backend's address: the system property `obnevel.api.url`. When it holds
 * an http(s) URL, each base URL keeps its own path and takes the setting's scheme, host and port
 * (so `http://localhost:8080/` gives `http://localhost:8080/api/v1/`). Otherwise the literal in the
 * code is used.
 */
object ApiBaseUrl {
    const val PROPERTY = "obnevel.api.url"

    fun of(literal: String): String {
        val setting = System.getProperty(PROPERTY)?.toHttpUrlOrNull() ?: return literal
        val url = literal.toHttpUrlOrNull() ?: return literal
        return url.newBuilder()
            .scheme(setting.scheme)
            .host(setting.host)
            .port(setting.port)
            .build()
            .toString()
    }
}
