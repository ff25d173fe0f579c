/*
 * Error body parsed from the backend by a generated Moshi adapter.
 */
package com.obnevel.adapters.data.web.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class BackendErrorModel(
    val status: Int,
    val error: String,
    val message: String,
    val timestamp: String?,
    val path: String?
) {
    // not part of equals, hashCode or toString
    var localMethodName: String? = null

    /**
     * localMethodName is filled in after parsing; absent values print as the text null, e.g.
     * "local method: null, status: 404, ...".
     */
    fun describe(): String {
        return "local method: $localMethodName, status: $status, message: $message, path: $path"
    }
}
