/*
 * Regions the app distinguishes; only UK and USA exist.
 */
package app.tour.model

enum class Region {
    UK, USA
}
