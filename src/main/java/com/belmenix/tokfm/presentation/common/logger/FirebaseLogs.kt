/*
 * Wraps formatted log lines so they are written under a logs key.
 */
package com.belmenix.tokfm.presentation.common.logger

import androidx.annotation.Keep

@Keep
data class FirebaseLogs(
    val logs: List<String>
)
