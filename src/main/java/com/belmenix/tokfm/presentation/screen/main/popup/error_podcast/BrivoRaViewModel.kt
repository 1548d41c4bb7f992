/*
 * Declares an error dialog's two actions: email text to helpdesk, or close.
 */
package com.belmenix.tokfm.presentation.screen.main.popup.error_podcast

import android.app.Activity

interface BrivoRaViewModel {
    fun sendEmailToHelpdesk(text: String?, activity: Activity)

    fun closeErrorDialog()
}
