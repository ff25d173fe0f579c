package app.data.impl

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.files.NetworkChecker

/**
 * Reads the capabilities of the active network from the system's connectivity service.
 */
class NetworkCheckerImpl(context: Context) : NetworkChecker {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun isWifiConnected(): Boolean =
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
}
