package ssl

import android.content.Context
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

/**
 * TLS set-up from certificates shipped in the app's assets.
 */
object SslUtils {

    /**
     * Builds a TLS context that trusts the X.509 certificate(s) in the given asset file (DER or
     * PEM). Throws when the asset is missing or holds no certificate.
     */
    @JvmStatic
    fun getSslContextForCertificateFile(context: Context, fileName: String): SSLContext {
        val keyStore = getKeyStore(context, fileName)
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(keyStore)
        return SSLContext.getInstance("TLS").apply {
            init(null, trustManagerFactory.trustManagers, null)
        }
    }

    private fun getKeyStore(context: Context, fileName: String): KeyStore {
        val certificates = context.assets.open(fileName).use { input ->
            CertificateFactory.getInstance("X.509").generateCertificates(input)
        }
        require(certificates.isNotEmpty()) { "No certificate in asset $fileName" }
        return KeyStore.getInstance(KeyStore.getDefaultType()).apply {
            load(null, null)
            certificates.forEachIndexed { index, certificate ->
                setCertificateEntry("$fileName-$index", certificate)
            }
        }
    }
}
