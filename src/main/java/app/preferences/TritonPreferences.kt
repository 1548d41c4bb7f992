/*
 * Supplies Triton values from SharedPreferences: a persistent hashed device id and the IAB TCF
 * consent values read under the standard IABTCF keys.
 */
package app.preferences

import android.content.SharedPreferences
import android.provider.Settings
import com.belmenix.tokfm.App
import com.belmenix.tokfm.data.preferences.DefaultPreferences
import preferences.setString
import java.security.MessageDigest
import java.util.Locale

class TritonPreferences(private val prefs: SharedPreferences) : DefaultPreferences {
    /**
     * %02x prints a Byte unsigned, so each byte becomes exactly two lowercase hex digits.
     */
    private fun byteToHex(bytes: Byte) = String.format("%02x", bytes)

    /**
     * The id is generated on first request, saved under PPID_KEY and reused afterwards. An empty
     * stored value counts as missing.
     */
    override fun getTritonPpid(): String {
        val ppid = prefs.getString(PPID_KEY, "")
        return if (ppid.isNullOrEmpty()) {
            val generatedPpid = generateAndroidIdHash()
            prefs.setString(PPID_KEY, generatedPpid)
            generatedPpid
        } else ppid
    }

    private fun generateAndroidIdHash(): String {
        val androidId = Settings.Secure.getString(App.getAppContext().contentResolver, Settings.Secure.ANDROID_ID)
            .lowercase(Locale.ROOT)
        val digest = MessageDigest.getInstance("SHA-1")
        // SHA-1 gives 20 bytes, which is 40 hex characters, and the first 24 of them are kept.
        val result = digest.digest(androidId.toByteArray())

        return result.joinToString("") { byteToHex(it) }
            .take(24)
    }

    /**
     * Returns 0 when the key is absent.
     */
    override fun getTritonGdpr(): Int = prefs.getInt(TCF_GDPR_APPLIES, 0)

    override fun getTritonGdprConsent(): String? = prefs.getString(TCF_CONSENT, "")

    companion object {
        private const val TCF_GDPR_APPLIES = "IABTCF_gdprApplies"
        private const val TCF_CONSENT = "IABTCF_TCString"
        private const val PPID_KEY = "TRITON_PPID"
    }
}
