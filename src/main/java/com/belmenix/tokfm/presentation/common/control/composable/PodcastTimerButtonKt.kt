/*
 * Shows a sleep-timer icon button that opens PopupPodcastTimer, keeping the popup's open flag in
 * remembered state named isDownloading. A click shows a toast while isDownloadingFlag is true and
 * otherwise sets the flag. Dismissing the popup clears the flag, and a timer picked in the popup
 * goes to updateTimerListener. The private helpers only write that state or invoke the callback.
 */
package com.belmenix.tokfm.presentation.common.control.composable

import android.app.Activity
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.belmenix.tokfm.presentation.common.control.composable.utils.SleepTimerOption
import fm.tokfm.android.R
import app.popup.PopupPodcastTimer

@Composable
fun PodcastTimerButton(
    activity: Activity,
    timer: SleepTimerOption,
    isDownloadingFlag: Boolean,
    updateTimerListener: (newTimer: SleepTimerOption) -> Unit
) {
    // Controls whether the timer popup is expanded
    val isDownloading = remember { mutableStateOf(false) }
    Box {
        // The icon button is enabled only while timer is something other than DISABLED.
        val isSet = timer != SleepTimerOption.DISABLED
        CustomIconButton(
            onClick = { onTimerClick(isDownloadingFlag, activity, isDownloading) },
            iconRes = R.drawable.ic_sleep,
            contentDescription = "Uśpij",
            enabled = isSet
        )
        // isExpanded follows the remembered flag, so the popup opens after a permitted click and
        // closes once onDismissListener resets the flag to false.
        PopupPodcastTimer(
            activity = activity,
            isExpanded = isDownloading.value,
            currentTimer = timer,
            onDismissListener = { clearDownloading(isDownloading) },
            onTimerChangedListener = { newTimer ->
                notifyTimerChanged(updateTimerListener, newTimer)
            }
        )
    }
}

private fun setDownloading(isDownloading: MutableState<Boolean>, value: Boolean) {
    isDownloading.value = value
}

private fun onTimerClick(
    isDownloadingFlag: Boolean,
    activity: Activity,
    isDownloading: MutableState<Boolean>
) {
    // With isDownloadingFlag true, a click only shows the short toast and leaves the popup closed.
    // With false, it sets the flag to true and the popup expands on the next recomposition.
    when (isDownloadingFlag) {
        true -> Toast.makeText(activity, "Zaczekaj na koniec pobierania", Toast.LENGTH_SHORT)
            .show()
        false -> setDownloading(isDownloading, true)
    }
}

private fun clearDownloading(isDownloading: MutableState<Boolean>) {
    setDownloading(isDownloading, false)
}

private fun notifyTimerChanged(
    updateTimerListener: (newTimer: SleepTimerOption) -> Unit,
    newTimer: SleepTimerOption
) {
    // The chosen option is passed straight on and not stored here; the icon's enabled state
    // changes only when the caller supplies a new timer.
    updateTimerListener.invoke(newTimer)
}
