/*
 * Collects log entries in an in-memory list and uploads them to a Firebase Realtime Database node
 * for the signed-in user. init feeds two other sources into it: LogEventHub events go to warn, and
 * an AppLogger adapter buffers domain-layer calls and records failed-podcast details. The
 * debugMode flag, set through isDebugMode, decides what reaches logcat, what the adapter buffers
 * and whether buffered entries are formatted for upload. sendLogsToFirebase empties the buffer.
 */
package com.belmenix.tokfm.presentation.common.logger

import android.os.Build
import com.google.firebase.auth.FirebaseAuth
import com.belmenix.tokfm.App
import com.belmenix.tokfm.domain.utils.AppLogger
import com.belmenix.tokfm.domain.utils.LogInterface
import logevents.LogEventHub
import com.google.firebase.database.DatabaseReference
import java.text.SimpleDateFormat
import java.util.Date

class BufferingLogger : Logger {

    /**
     * Starts false, so until isDebugMode(true) nothing goes to logcat and the adapter in init
     * buffers nothing.
     */
    private var debugMode: Boolean = false
    override var showDateAndTime: Boolean = false
    override var isBrivoRa: Boolean = false
    override var failedPodcastId: String? = null
    override var failedPodcastName: String? = null

    companion object {}

    /**
     * Shared by the public log methods and the AppLogger adapter; it grows until
     * sendLogsToFirebase clears it.
     */
    private val pendingLogs = mutableListOf<Log>()

    /**
     * Returns the live list itself, so later appends and clears show through to the caller.
     */
    fun getPendingLogs(): List<Log> {
        return pendingLogs
    }

    fun getDebugMode(): Boolean {
        return debugMode
    }

    override fun init(app: App) {
        LogEventHub.attach(app)
        // Events reported by the hub are echoed as warnings while in debug mode
        LogEventHub.setListener { tag, message, _ ->
            if (debugMode) {
                warn(tag, message)
            }
        }
        // AppLogger calls land in this buffer; null tags or messages are stored as empty strings,
        // and entries are kept only if debugMode is on at call time.
        AppLogger.setLogger(object : LogInterface {

            override fun debug(tag: String?, message: String?) {
                if (debugMode) {
                    pendingLogs.add(
                        Log(
                            Date(System.currentTimeMillis()),
                            Log.LogLevel.DEBUG,
                            tag ?: "",
                            message ?: ""
                        )
                    )
                }
            }

            override fun error(tag: String?, message: String?) {
                if (debugMode) {
                    pendingLogs.add(
                        Log(
                            Date(System.currentTimeMillis()),
                            Log.LogLevel.ERROR,
                            tag ?: "",
                            message ?: ""
                        )
                    )
                }
            }

            // Not gated by debugMode: it always overwrites the failed-podcast fields exposed
            // through Logger.
            override fun brivoRa(id: String, name: String) {
                isBrivoRa = true
                failedPodcastId = id
                failedPodcastName = name
            }

            override fun info(tag: String?, message: String?) {
                if (debugMode) {
                    pendingLogs.add(
                        Log(
                            Date(System.currentTimeMillis()),
                            Log.LogLevel.INFO,
                            tag ?: "",
                            message ?: ""
                        )
                    )
                }
            }

            override fun warn(tag: String?, message: String?) {
                if (debugMode) {
                    pendingLogs.add(
                        Log(
                            Date(System.currentTimeMillis()),
                            Log.LogLevel.WARN,
                            tag ?: "",
                            message ?: ""
                        )
                    )
                }
            }
        })
    }

    override fun debug(tag: String, message: String) {
        if (debugMode) {
            android.util.Log.d(tag, message)
        }
        // Buffered whatever debugMode is; only the logcat echo depends on it, and info and error
        // behave the same way.
        pendingLogs.add(Log(Date(System.currentTimeMillis()), Log.LogLevel.DEBUG, tag, message))
    }

    override fun info(tag: String, message: String) {
        if (debugMode) {
            android.util.Log.i(tag, message)
        }
        pendingLogs.add(Log(Date(System.currentTimeMillis()), Log.LogLevel.INFO, tag, message))
    }

    /**
     * Unlike debug, info and error, this writes only to logcat and adds nothing to pendingLogs, so
     * hub events forwarded here are never uploaded.
     */
    override fun warn(tag: String, message: String) {
        if (debugMode) {
            android.util.Log.w(tag, message)
        }
    }

    override fun error(tag: String, message: String) {
        if (debugMode) {
            android.util.Log.e(tag, message)
        }
        pendingLogs.add(Log(Date(System.currentTimeMillis()), Log.LogLevel.ERROR, tag, message))
    }

    override fun isDebugMode(boolean: Boolean) {
        debugMode = boolean
    }

    override fun sendLogsToFirebase(
        deviceId: String,
        database: DatabaseReference,
        successCallback: () -> Unit,
        failureCallback: () -> Unit
    ) {
        val logsToSend = mutableListOf<String>()
        // With debugMode off, an empty list is uploaded and the buffered entries are still cleared
        // below.
        if (debugMode) {
            pendingLogs.forEach { log ->
                val dateFormat = "Time: ${
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(log.date.time)
                }"

                // An error tagged net with message timeout becomes "Time: <timestamp with zone
                // offset> Type: ERROR Tag: net Message: timeout".
                logsToSend.add("$dateFormat Type: ${log.type.name} Tag: ${log.tag} Message: ${log.message}")
            }
        }
        val currentUser = FirebaseAuth.getInstance().currentUser
        android.util.Log.d("logger", "CurrentUser: $currentUser")
        if (currentUser != null) {
            // The path users/<uid>/<deviceId>/<maker>_<model>_SDK(<level>)/Timestamp:<millis>
            // gives each upload its own child.
            database
                .child("users")
                .child(currentUser.uid)
                .child(deviceId)
                .child("${Build.MANUFACTURER}_${Build.MODEL}_SDK(${Build.VERSION.SDK_INT})")
                .child("Timestamp:${System.currentTimeMillis()}")
                .setValue(
                    FirebaseLogs(logs = logsToSend)
                )
                .addOnSuccessListener {
                    successCallback.invoke()
                }
                .addOnFailureListener {
                    failureCallback.invoke()
                }
            // Runs as soon as the write starts, before either listener fires, so entries are
            // dropped even if the upload fails.
            pendingLogs.clear()
        } else {
            // With no signed-in user, nothing is written and the buffer stays intact.
            failureCallback.invoke()
        }
    }
}
