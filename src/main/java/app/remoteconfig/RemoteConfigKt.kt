package app.remoteconfig

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Ignores the receiver and always returns the shared FirebaseRemoteConfig instance.
 */
val Firebase.config: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
