package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.belmenix.tokfm.App

//provides flag that indicates if the net is connected
object NetworkUtils {

    /** The object itself, for callers written against a singleton accessor. */
    val instance: NetworkUtils get() = this

    /**
     * Resolved once when the object is first used, so App.instance must already be set.
     */
    private val connectivityManager: ConnectivityManager =
        App.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Re-read on every access; with no active network or no capabilities this is false.
     */
    fun isInternetConnected(): Boolean =
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false

    /**
     * Cellular and Bluetooth count as false, and so does having no active network.
     */
    fun isWifiOrEthernet(): Boolean =
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?.run {
                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            } ?: false
}
