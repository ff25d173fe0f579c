/*
 * Declares a read-only LiveData of Throwables that screens observe for errors.
 */
package app.presentation.base

import androidx.lifecycle.LiveData

interface ErrorSource {

    val errors: LiveData<Throwable>
}
