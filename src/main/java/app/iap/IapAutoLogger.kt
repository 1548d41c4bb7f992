package app.iap

import android.content.pm.PackageManager
import app.crash.CrashReporter
import com.belmenix.tokfm.app.features.LibraryFlags
import com.belmenix.tokfm.app.sdk.FeatureFlags
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Automatyczne logowanie zakupów w aplikacji.
 *
 * Wybiera logger na podstawie wersji BillingClient:
 * - BillingClient w wersji 2+ i włączona flaga [LibraryFlags.Library.IapLoggingLib2]
 *   → BillingLogger
 * - w każdym innym przypadku
 *   → FallbackLogger
 *
 * Wyjątki są przekazywane do [CrashReporter].
 */
object IapAutoLogger {

    /**
     * Starts false, so startLogging does nothing until enable has run.
     */
    private val enabled = AtomicBoolean(false)

    /**
     * Włącza automatyczne logowanie i od razu je uruchamia.
     */
    @JvmStatic
    fun enable() {
        if (CrashReporter.isDisabled(IapAutoLogger::class.java)) return
        runCatching {
            // Must be set before startLogging, which returns early while this flag is false.
            enabled.set(true) // ustaw flagę przed startem
            startLogging()
        }.onFailure { CrashReporter.reportCrash(it, IapAutoLogger::class.java) }
    }

    /**
     * Uruchamia odpowiedni logger na podstawie wersji BillingClient, o ile logowanie jest włączone.
     */
    @JvmStatic
    fun startLogging() {
        if (CrashReporter.isDisabled(IapAutoLogger::class.java)) return
        runCatching {
            // This return leaves startLogging itself, because runCatching is inline.
            if (!enabled.get()) return

            // BillingLogger is used only when both the manifest version check and the library flag
            // agree.
            val useIapLoggingLib2 = isBillingClientV2() &&
                LibraryFlags.isEnabled(LibraryFlags.Library.IapLoggingLib2)

            if (useIapLoggingLib2) {
                // BillingClient 2+ i włączona flaga
                BillingLogger.start(FeatureFlags.getAppContext())
            } else {
                // starsza lub niewykryta wersja albo wyłączona flaga
                FallbackLogger.start()
            }
        }.onFailure { CrashReporter.reportCrash(it, IapAutoLogger::class.java) }
    }

    /**
     * Sprawdza, czy główna wersja BillingClient to 2 lub więcej.
     *
     * Odczytuje [PackageManager.GET_META_DATA] i sprawdza wartość meta-data
     * "com.google.android.play.billingclient.version" z AndroidManifest.xml.
     *
     * Brak wartości lub wartość, której pierwszy segment nie jest liczbą, daje false.
     *
     * @return true jeśli wykryta wersja BC to 2+, false w każdym innym przypadku
     */
    private fun isBillingClientV2(): Boolean {
        if (CrashReporter.isDisabled(this)) return false
        return try {
            val context = FeatureFlags.getAppContext()
            val appInfo = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            val versionName: String? =
                appInfo.metaData?.getString("com.google.android.play.billingclient.version")
            // The major segment decides: "5.0.1" gives 5, so true, and "1.4" gives false. A
            // non-numeric first segment throws NumberFormatException, which is caught below as
            // false.
            versionName
                ?.split(".", limit = 3)
                ?.get(0)  // weź pierwszy segment (major version)
                ?.toInt()
                ?.let { it >= 2 }
                ?: false
        } catch (e: Exception) {
            // Expected failures, such as an unknown package or bad version text, count as "not
            // version 2" and are not reported.
            false
        } catch (e: Throwable) {
            // Errors outside Exception are reported, then treated as false.
            CrashReporter.reportCrash(e, this)
            false
        }
    }
}
