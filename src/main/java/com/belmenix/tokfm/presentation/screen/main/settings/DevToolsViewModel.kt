/*
 * Declares one operation: showing a dialog hosted by the given Activity.
 */
package com.belmenix.tokfm.presentation.screen.main.settings

import android.app.Activity

interface DevToolsViewModel {
    fun showDialog(activity: Activity)
}
