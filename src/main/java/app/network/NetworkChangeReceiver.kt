/*
 * On each broadcast it receives, asks ConnectivityManager which network type is connected and
 * passes the answer to the callback given at construction. Mobile is checked before Wi-Fi, so a
 * device connected on both reports CELLULAR, and a device connected on neither reports OFFLINE.
 */
package app.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.util.Log

/**
 * Receiver for listening network state changes. State will be provided in BroadcastReceiver - `onReceive()`.
 */
class NetworkChangeReceiver(
    private val connectedNetworkType: (NetworkType) -> Unit
) : BroadcastReceiver() {
    companion object {
        private const val TAG = "NetworkStateChangeRec"
    }

    private fun resolveNetworkType(connectivityManager: ConnectivityManager): NetworkType {
        return when {
            // getNetworkInfo can return null for a type the device does not have, and the == true
            // check counts that as not connected.
            connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)?.isConnected == true ->
                NetworkType.CELLULAR
            connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnected == true ->
                NetworkType.WIFI
            else ->
                NetworkType.OFFLINE
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        Log.d(TAG, "onReceive ${intent.action}")
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val networkType = resolveNetworkType(connectivityManager)

        connectedNetworkType(networkType)
    }
}
