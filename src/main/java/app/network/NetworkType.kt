package app.network

/** Transport of the currently connected network, as reported by NetworkTypeCallback and NetworkChangeReceiver. */
enum class NetworkType {
    WIFI,
    CELLULAR,
    ETHERNET,
    BLUETOOTH,
    OFFLINE
}
