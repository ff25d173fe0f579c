/*
 * Declares a memberless singleton, so every reference yields one instance.
 */
package app.model.video

object EmptyMarker
