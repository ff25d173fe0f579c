package app.model2

/** The score viewer under the name the local store uses. */
typealias ViewerEmail = EmailItem
