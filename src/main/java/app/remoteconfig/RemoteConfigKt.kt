package app.remoteconfig

import com.google.firebase.Firebase as RemoteServices
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig

/**
 * Ignores the receiver and always returns the shared RemoteConfig instance.
 */
val RemoteServices.config: RemoteConfig
    get() = RemoteConfig.getInstance()
