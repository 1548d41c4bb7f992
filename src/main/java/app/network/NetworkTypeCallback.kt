/*
 * Turns ConnectivityManager network callbacks into a single NetworkType that it passes to the
 * callback given at construction. A change in capabilities maps the network's transports to a
 * type, and a lost network reports OFFLINE.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class NetworkTypeCallback(
    private val connectedNetworkType: (type: NetworkType) -> Unit
) : ConnectivityManager.NetworkCallback() {
    override fun onCapabilitiesChanged(
        network: Network,
        capabilities: NetworkCapabilities
    ) {
        val hasWifi =
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        val hasCellular =
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        val hasEthernet =
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        val hasBluetooth =
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)

        // Transports are checked in a fixed order, so a network with both Wi-Fi and cellular
        // reports WIFI, and a network with none of these four reports OFFLINE.
        val networkType = when {
            hasWifi -> NetworkType.WIFI
            hasCellular -> NetworkType.CELLULAR
            hasEthernet -> NetworkType.ETHERNET
            hasBluetooth -> NetworkType.BLUETOOTH
            else -> NetworkType.OFFLINE
        }

        connectedNetworkType(networkType)
    }

    /**
     * Any loss delivered to this callback maps to OFFLINE, without checking whether another
     * network is still up.
     */
    override fun onLost(network: Network) {
        connectedNetworkType(NetworkType.OFFLINE)
    }
}
