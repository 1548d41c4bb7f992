/*
 * Attaches an observer that sends the error of each Resource this LiveData emits to ErrorReporter,
 * wrapped in a Throwable with its cause and message.
 */
package com.belmenix.tokfm.domain.player

import androidx.lifecycle.LiveData
import app.livedata.observeForever
import resource.Resource
import reporting.ErrorReporter

fun LiveData<Resource<Unit>>.observeStartListeningErrors() {
    observeForever { resource ->
        resource.error?.apply {
            ErrorReporter.instance.report(Throwable("logStartListeningEvent error: $cause, message: $message"))
        }
    }
}
