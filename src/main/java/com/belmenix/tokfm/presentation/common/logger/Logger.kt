/*
 * Defines the logging contract for presentation code: leveled log calls, a debug-mode switch,
 * setup through init, and upload of buffered logs to Firebase with success and failure callbacks,
 * plus state about a failed podcast.
 */
package com.belmenix.tokfm.presentation.common.logger

import com.belmenix.tokfm.App
import com.google.firebase.database.DatabaseReference

interface Logger {

    var isBrivoRa: Boolean
    var failedPodcastId: String?
    var failedPodcastName: String?
    var showDateAndTime: Boolean

    fun debug(tag: String, message: String)
    fun error(tag: String, message: String)
    fun info(tag: String, message: String)
    fun init(app: App)
    fun isDebugMode(boolean: Boolean)
    fun sendLogsToFirebase(
        deviceId: String,
        database: DatabaseReference,
        successCallback: () -> Unit,
        failureCallback: () -> Unit
    )
    fun warn(tag: String, message: String)
}
