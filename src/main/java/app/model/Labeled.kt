/*
 * Requires implementers to expose a string key and a string name.
 */
package app.model

interface Labeled {
    val key: String
    val name: String
}
