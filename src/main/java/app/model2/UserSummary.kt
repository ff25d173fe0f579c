package app.model2

/**
 * Read-only account fields; implementers must supply all four as non-null values.
 */
interface UserSummary {

    val email: String

    val isActivated: Boolean

    val iconUrl: String

    val lastName: String
}
