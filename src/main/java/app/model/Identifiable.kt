/*
 * Requires implementers to expose a string key and a string name.
 */
package app.model

interface Identifiable {
    val key: String
    val name: String
}
