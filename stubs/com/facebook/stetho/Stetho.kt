/*
 * Stand-in for Stetho (Chrome developer-tools bridge; not wanted in this host): initialising it
 * only notes it in the log.
 */
package com.facebook.stetho

import android.content.Context
import android.util.Log

object Stetho {
    @JvmStatic
    fun initializeWithDefaults(context: Context) {
        Log.i("Stetho", "developer-tools bridge not started (stand-in)")
    }
}
