package com.belmenix.tokfm

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.net.URL

/**
 * The network's part for Firebase's servers: under the setting tokfm.backend.url, the requests the
 * Installations and Remote Config SDKs build for Google's hosts go to the same path on the backend
 * stand-in, which answers them (stubs/backend FirebaseEndpoints). Without the setting they go where
 * the SDK sends them.
 */
private fun routed(url: String): String {
    val base = System.getProperty("tokfm.backend.url")?.takeIf { it.isNotBlank() } ?: return url
    return base.trimEnd('/') + URL(url).file
}

@Implements(className = "com.google.firebase.remoteconfig.internal.ConfigFetchHttpClient", isInAndroidSdk = false)
class ShadowConfigFetchHttpClient {
    @RealObject
    private lateinit var real: Any

    @Implementation
    protected fun getFetchUrl(projectNumber: String, namespace: String): String =
        routed(reflector(ConfigFetchHttpClientReflector::class.java, real).getFetchUrl(projectNumber, namespace))

    @ForType(className = "com.google.firebase.remoteconfig.internal.ConfigFetchHttpClient")
    interface ConfigFetchHttpClientReflector {
        @Direct
        fun getFetchUrl(projectNumber: String, namespace: String): String
    }
}

@Implements(className = "com.google.firebase.installations.remote.FirebaseInstallationServiceClient", isInAndroidSdk = false)
class ShadowFirebaseInstallationServiceClient {
    @RealObject
    private lateinit var real: Any

    @Implementation
    protected fun getFullyQualifiedRequestUri(path: String): URL =
        URL(routed(reflector(ServiceClientReflector::class.java, real).getFullyQualifiedRequestUri(path).toString()))

    @ForType(className = "com.google.firebase.installations.remote.FirebaseInstallationServiceClient")
    interface ServiceClientReflector {
        @Direct
        fun getFullyQualifiedRequestUri(path: String): URL
    }
}
