package app.remoteconfig

import remote.RemoteServices
import app.remoteconfig.RemoteConfig

/**
 * Ignores the receiver and always returns the shared RemoteConfig instance.
 */
val RemoteServices.config: RemoteConfig
    get() = RemoteConfig.getInstance()
