/*
 * A Serializable Screen whose photo is either an Int resource id or a URL string.
 */
package com.obnevel.adapters.presentation.distinct.fullphoto

import java.io.Serializable
import navigation.Screen

class FullPhotoScreen(val data: PhotoData) : Screen, Serializable {
    /**
     * Because PhotoData is sealed, a when over it is exhaustive with just Resource and Url. It
     * must be Serializable because the screen holds it.
     */
    sealed class PhotoData : Serializable {
        data class Resource(val res: Int) : PhotoData()
        data class Url(val url: String) : PhotoData()
    }
}
