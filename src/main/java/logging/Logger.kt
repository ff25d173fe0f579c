package logging

/**
 * The app's logger: Timber, under the name the code uses.
 */
typealias Logger = timber.log.Timber
