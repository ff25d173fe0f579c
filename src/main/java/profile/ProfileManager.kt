package profile

/**
 * Named by AppActivity (as a lazy Koin lookup it never reads); nothing calls any member of it.
 */
interface ProfileManager
