/*
 * Gives activities a shared base: it asks for READ_PHONE_STATE and publishes the outcome through
 * readPermissionGranted, logs the default network's type while in the foreground, and reports each
 * resumed screen to ScreenTracker. The network callback is registered in onResume and unregistered
 * in onPause, so logging only runs between those two calls.
 */
package app.base

import android.Manifest
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.network.NetworkTypeCallback
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.interactor.profile.GetDeviceIdPermissionDelegate
import com.belmenix.tokfm.domain.utils.AppLogger
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import org.kodein.di.generic.instance
import org.kodein.di.generic.on

open class BaseActivity : AppCompatActivity(), GetDeviceIdPermissionDelegate {

    companion object

    val screenTracker: ScreenTracker by appKodein.on(this).instance()

    override val readPermissionGranted: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Created as a property initializer so registration happens before the activity starts, which
     * the activity result API requires; the callback forwards the user's choice to
     * readPermissionGranted.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean -> readPermissionGranted.value = isGranted }

    /**
     * If permission is already granted, no dialog is shown and true is emitted at once; otherwise
     * the answer arrives later through permissionLauncher.
     */
    override fun requestReadPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            readPermissionGranted.value = true
            return
        }
        permissionLauncher.launch(Manifest.permission.READ_PHONE_STATE)
    }

    val connectivityManager: ConnectivityManager
    get() = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

    // Logs the type of the currently connected network whenever it changes
    private var networkCallback = NetworkTypeCallback { connectedNetworkType ->
        logDiagnosticMessage(msg = connectedNetworkType.name)
    }

    @Suppress("SameParameterValue")
    fun logDiagnosticMessage(msg: String, tag: String = "connectedNetworkType") {
        AppLogger.logDebug(tag, msg)
    }

    override fun onPause() {
        super.onPause()
        try {
            // Throws IllegalArgumentException when the callback is not registered, so a pause
            // without a matching registration is logged instead of crashing.
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (e: IllegalArgumentException) {
            AppLogger.errorThrowable("n7.BaseActivity", "Network unregistered or null", e)
        }
    }

    override fun onResume() {
        super.onResume()
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
        screenTracker.recordScreen(this, this::class.java)
    }
}
