/*
 * Marks a StateContainer as a view model through its isViewModel property.
 */
package app.viewmodel2

import di.StateContainer

fun StateContainer<*>.setIsViewModel() {
    this.properties.set("isViewModel", true)
}
