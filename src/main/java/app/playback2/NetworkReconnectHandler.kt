/*
 * Pauses playback of http or https items while the active network lacks Wi-Fi transport, but only
 * once setReconnectEnabled(true) has been called. The check runs on media item transitions, on
 * play-when-ready turning on, and on connectivity callbacks. Those callbacks only arrive between
 * registerNetworkCallback and unregisterNetworkCallback, which the owner must call in that order.
 * The callback path posts the pause to the main looper, while the listener paths pause directly.
 */
package app.playback2

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import androidx.media3.common.Player
import androidx.media3.common.MediaItem

class NetworkReconnectHandler(
    private val player: Player,
    private val connectivityManager: ConnectivityManager
) : Player.Listener {

    private var reconnectEnabled = false
    /**
     * Last item seen in onMediaItemTransition. The connectivity callbacks rely on it because they
     * receive no item of their own.
     */
    private var currentMediaItem: MediaItem? = null

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            scheduleOfflinePause()
        }

        override fun onLost(network: Network) {
            scheduleOfflinePause()
        }

        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            scheduleOfflinePause()
        }
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        currentMediaItem = mediaItem
        mediaItem?.let {
            pauseIfOfflineHttp(it)
        }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        if (playWhenReady) {
            checkCurrentItem()
        }
    }

    private fun checkCurrentItem() {
        player.currentMediaItem?.let { mediaItem ->
            pauseIfOfflineHttp(mediaItem)
        }
    }

    /**
     * Pauses playback of an HTTP item when not on Wi-Fi and the check is enabled.
     */
    private fun pauseIfOfflineHttp(mediaItem: MediaItem) {
        val scheme = mediaItem.localConfiguration?.uri?.scheme
        // startsWith("http") matches both http and https. A missing local configuration or scheme
        // gives null, which skips the check.
        if (scheme?.startsWith("http") == true) {
            if (!isWifiConnected() && reconnectEnabled) {
                pausePlayer()
            }
        }
    }

    /**
     * Same check as [pauseIfOfflineHttp] for the remembered item, pausing on the main thread.
     */
    private fun scheduleOfflinePause() {
        val mediaItem = currentMediaItem ?: return
        val scheme = mediaItem.localConfiguration?.uri?.scheme
        if (scheme?.startsWith("http") == true && !isWifiConnected() && reconnectEnabled) {
            Handler(Looper.getMainLooper()).post { pausePlayer() }
        }
    }

    private fun isWifiConnected(): Boolean {
        // No active network, or no capabilities for it, counts as not on Wi-Fi, so http playback
        // is paused in that case as well.
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    fun registerNetworkCallback() {
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }



    fun setReconnectEnabled(enabled: Boolean) {
        reconnectEnabled = enabled
        // Enabling re-checks at once, so an http item that is already playing off Wi-Fi pauses
        // without waiting for another event.
        scheduleOfflinePause()
    }

    private fun pausePlayer() {
        player.pause()
        player.setPlayWhenReady(false)
    }

    fun unregisterNetworkCallback() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
