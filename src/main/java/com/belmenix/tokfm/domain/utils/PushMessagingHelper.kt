/*
 * Declares one operation that saves the push token using a Context.
 */
package com.belmenix.tokfm.domain.utils

import android.content.Context

interface PushMessagingHelper {
    fun savePushToken(context: Context)
}
