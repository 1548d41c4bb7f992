/*
 * Exposes the current and previous origin screens; recordScreen takes an activity class, while
 * reRecordScreen needs only a context.
 */
package com.belmenix.tokfm.presentation.common.utils

import android.content.Context
import app.text.OriginScreen

interface ScreenTracker {
    val currentScreen: OriginScreen
    fun recordScreen(context: Context, activity: Class<*>)
    fun reRecordScreen(context: Context)
    val previousScreen: OriginScreen
}
