package app.network

/**
 * Factory creating user agents.
 */
interface UserAgentFactory {
    /**
     * Create a new user agent string.
     */
    fun create(): String
}
