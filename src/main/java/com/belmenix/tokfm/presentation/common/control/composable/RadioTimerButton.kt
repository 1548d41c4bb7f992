/*
 * Shows a sleep-icon button that opens a timer popup and passes the chosen option to the caller. A
 * remembered flag links them: a click sets it, dismissing the popup clears it, and the popup's
 * isExpanded follows it.
 */
package com.belmenix.tokfm.presentation.common.control.composable

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.popup.PopupRadioTimer
import com.belmenix.tokfm.presentation.common.control.composable.utils.SleepTimerOption
import fm.tokfm.android.R

/**
 * Radio sleep timer button
 * A button that displays timer options
 * @param activity activity (used for context)
 * @param timer timer setting
 * @param updateTimerListener external timer update communication
 */
@Composable
fun RadioTimerButton(
    activity: Activity,
    timer: SleepTimerOption,
    updateTimerListener: (SleepTimerOption) -> Unit,
) {
    // Starts false, so the popup is closed when the button first appears.
    val sleepTimer = remember { mutableStateOf(false) }
    Box(modifier = Modifier, contentAlignment = Alignment.Center) {
        // Disabled while the timer is DISABLED, so the popup cannot then be opened.
        CustomIconButton(
            onClick = { sleepTimer.value = true },
            iconRes = R.drawable.ic_sleep,
            contentDescription = "Uśpij",
            enabled = timer != SleepTimerOption.DISABLED
        )
        PopupRadioTimer(
            activity = activity,
            isExpanded = sleepTimer.value,
            currentTimer = timer,
            onDismissListener = { sleepTimer.value = false },
            onTimerChangedListener = { updateTimerListener(it) },
        )
    }
}
