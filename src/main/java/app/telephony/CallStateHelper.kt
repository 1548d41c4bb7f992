/*
 * Pauses playback when a call rings or goes off-hook, and resumes it after the call if this helper
 * did the pausing and auto-resume is enabled. register picks TelephonyCallback on Android S and
 * later and the deprecated PhoneStateListener below it. Both routes funnel the call state into
 * handleCallState. A paused-by-call flag in the "telephony" shared preferences connects the pause
 * and resume steps across separate events. register throws IllegalStateException if its listener
 * field is already set.
 */
package app.telephony

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyCallback.CallStateListener
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import com.belmenix.tokfm.App
import com.belmenix.tokfm.domain.utils.AppLogger

class CallStateHelper(
    private val pause: () -> Unit,
    private val play: () -> Unit,
    private val isPlaying: () -> Boolean,
) {

    /**
     * Set only below Android S; register also checks it as a marker of an earlier registration.
     */
    @Suppress("DEPRECATION")
    private var phoneStateListener: PhoneStateListener? = null

    /**
     * Set only on Android S and later, and checked by register in the same way.
     */
    private var telephonyCallback: TelephonyCallback? = null

    /**
     * Plays the audio if paused due to an incoming call. Pauses audio if incoming is detected.
     */
    private fun handleCallState(state: Int) {
        // Preferences are read on each event, so a change to prefAutoResumePlayback applies at the
        // next call; it defaults to true.
        val sharedPrefs = App.instance.getSharedPreferences("telephony", Context.MODE_PRIVATE)
        val editor = sharedPrefs.edit()
        val autoResume = sharedPrefs.getBoolean("prefAutoResumePlayback", true)
        AppLogger.debug(SIMPLE_CLASS_NAME, "AutoResume is : $autoResume")

        when (state) {
            // Outgoing calls go off-hook too, so they pause playback as well.
            TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK -> {
                AppLogger.debug(
                    TAG,
                    "Call state ${if (state == TelephonyManager.CALL_STATE_RINGING) "CALL_STATE_RINGING" else "CALL_STATE_OFFHOOK"}"
                )
                // call has been received or dialed
                // If playing currently
                if (isPlaying()) {
                    AppLogger.debug(TAG, "Playback paused - incoming call detected.")
                    pause()
                    // Ringing then off-hook pauses only once: at off-hook isPlaying() is already
                    // false, and the flag from ringing stays set until idle.
                    editor.putBoolean("Audio.PausedCall", true).apply()
                }
            }

            TelephonyManager.CALL_STATE_IDLE -> {
                AppLogger.debug(TAG, "Got CALL_STATE_IDLE")
                // call has been hung up or rejected
                if (autoResume && !isPlaying() && sharedPrefs.getBoolean("Audio.PausedCall", false)) {
                    // Resumes only if auto-resume is on, playback is stopped, and the flag shows
                    // this helper paused it.
                    AppLogger.debug(TAG, "Playback resuming - after call")
                    play()
                }
                // The flag is cleared on every idle, resumed or not, so the next call starts
                // fresh.
                editor.putBoolean("Audio.PausedCall", false).apply()
            }
        }
    }

    /**
     * Register the listener to get callbacks for incoming calls.
     */
    fun register() {
        // If the manager is null, the safe calls below skip registration while the field is still
        // assigned.
        val manager = App.instance.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // unregister never clears these fields, so a second register on the same instance
            // throws here even after unregister.
            if (telephonyCallback != null) {
                throw IllegalStateException("Register already called!")
            }
            registerCallback(manager)
        } else {
            if (phoneStateListener != null) {
                throw IllegalStateException("Register already called!")
            }
            registerLegacy(manager)
        }
    }

    @Suppress("DEPRECATION")
    private fun registerLegacy(manager: TelephonyManager?) {
        // The listener is stored before listen runs; incomingNumber is ignored.
        phoneStateListener = object : PhoneStateListener() {
            override fun onCallStateChanged(state: Int, incomingNumber: String?) {
                handleCallState(state)
            }
        }
        phoneStateListener?.let {
            try {
                manager?.listen(
                    phoneStateListener,
                    PhoneStateListener.LISTEN_CALL_STATE
                )
            } catch (e: SecurityException) {
                // A SecurityException is printed and swallowed, so register returns normally but
                // no call events arrive.
                e.printStackTrace()
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.S)
    private fun registerCallback(manager: TelephonyManager?) {
        telephonyCallback = object : TelephonyCallback(), CallStateListener {
            override fun onCallStateChanged(state: Int) {
                handleCallState(state)
            }
        }
        telephonyCallback?.let {
            try {
                // Events arrive on the app's main executor, so handleCallState and the pause and
                // play lambdas run on the main thread.
                manager?.registerTelephonyCallback(
                    App.instance.mainExecutor,
                    it
                )
            } catch (e: SecurityException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Unregister the phone state listener.
     */
    fun unregister() {
        val manager = App.instance.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            unregisterCallback(manager)
        } else {
            unregisterLegacy(manager)
        }
    }

    @Suppress("DEPRECATION")
    private fun unregisterLegacy(manager: TelephonyManager?) {
        try {
            // LISTEN_NONE with the same listener instance stops its call-state events.
            manager?.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    /**
     * unregister calls this only on Android S and later, which is why the NewApi check is
     * suppressed.
     */
    @SuppressLint("NewApi")
    private fun unregisterCallback(manager: TelephonyManager?) {
        try {
            manager?.unregisterTelephonyCallback(telephonyCallback as TelephonyCallback)
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    /**
     * TAG labels the call-state messages, while SIMPLE_CLASS_NAME appears only in the auto-resume
     * log line.
     */
    companion object {

        private const val TAG = "app.CallStateHelper"

        private const val SIMPLE_CLASS_NAME = "CallStateHelper"
    }
}
