package api

import app.model2.UserSummary

/**
 * The auth data (tokens) of the signed-in user, read and replaced by AuthTokenInterceptor;
 * implemented by LocalUserDataStoreImpl.
 */
interface SessionStore {
    fun getAuthData(): UserSummary?
    fun setSessionAuthData(authData: UserSummary)
}
