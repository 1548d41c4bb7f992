/*
 * Exposes the minutes:seconds formatting of milliseconds as a static method callable from Java.
 */
package com.belmenix.tokfm.presentation.common.utils

import app.text.formatMinutesSeconds

object TimeFormatter {
    /**
     * Milliseconds as minutes:seconds, e.g. 125000 gives "02:05".
     */
    @JvmStatic
    fun formatMillis(millis: Int): String = millis.formatMinutesSeconds()
}
