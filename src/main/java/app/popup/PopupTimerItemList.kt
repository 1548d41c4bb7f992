/*
 * Builds the sleep-timer popup as a column of PopupItem rows: end of playback first, then 60, 45,
 * 30, 15, 10 and 5 minutes, then disabled. A row is marked enabled when currentTimer equals its
 * option, so at most one row is flagged. Every row's click goes to a private helper that first
 * calls onDismissListener and then reports that row's SleepTimerOption through
 * onTimerChangedListener. The caller therefore sees the popup close before the timer change
 * arrives.
 */
package app.popup

import android.app.Activity
import androidx.compose.runtime.Composable
import com.belmenix.tokfm.presentation.common.control.composable.utils.ItemStyle
import com.belmenix.tokfm.presentation.common.control.composable.utils.SleepTimerOption
import fm.tokfm.android.R

@Composable
fun PopupTimerItemList(
    activity: Activity,
    currentTimer: SleepTimerOption,
    hideEndOfPlayback: Boolean,
    onDismissListener: () -> Unit,
    onTimerChangedListener: (SleepTimerOption) -> Unit
) {
    // When hideEndOfPlayback is true this row is left out entirely. If currentTimer is
    // END_OF_PLAYBACK at that moment, none of the remaining rows is flagged enabled.
    if (!hideEndOfPlayback) {
        PopupItem(
            text = activity.getString(R.string.popup_timer_podcast_end),
            startIcon = R.drawable.ic_check,
            enabled = currentTimer == SleepTimerOption.END_OF_PLAYBACK,
            onClick = { selectEndOfPlayback(onDismissListener, onTimerChangedListener) },
            dividerType = ItemStyle.NORMAL,
        )
    }

    // All rows share the ic_check start icon. Only the enabled flag, found by comparing with
    // currentTimer, tells the selected option apart.
    PopupItem(
        text = activity.getString(R.string.popup_timer_60),
        startIcon = R.drawable.ic_check,
        enabled = currentTimer == SleepTimerOption.SIXTY,
        onClick = { selectSixtyMinutes(onDismissListener, onTimerChangedListener) },
        dividerType = ItemStyle.NORMAL,
    )

    PopupItem(
        text = activity.getString(R.string.popup_timer_45),
        startIcon = R.drawable.ic_check,
        enabled = currentTimer == SleepTimerOption.FORTY_FIVE,
        onClick = { selectFortyFiveMinutes(onDismissListener, onTimerChangedListener) },
        dividerType = ItemStyle.NORMAL,
    )

    PopupItem(
        text = activity.getString(R.string.popup_timer_30),
        startIcon = R.drawable.ic_check,
        enabled = currentTimer == SleepTimerOption.THIRTY,
        onClick = { selectThirtyMinutes(onDismissListener, onTimerChangedListener) },
        dividerType = ItemStyle.NORMAL,
    )

    PopupItem(
        text = activity.getString(R.string.popup_timer_15),
        startIcon = R.drawable.ic_check,
        enabled = currentTimer == SleepTimerOption.FIFTEEN,
        onClick = { selectFifteenMinutes(onDismissListener, onTimerChangedListener) },
        dividerType = ItemStyle.NORMAL,
    )

    PopupItem(
        text = activity.getString(R.string.popup_timer_10),
        startIcon = R.drawable.ic_check,
        enabled = currentTimer == SleepTimerOption.TEN,
        onClick = { selectTenMinutes(onDismissListener, onTimerChangedListener) },
        dividerType = ItemStyle.NORMAL,
    )

    PopupItem(
        text = activity.getString(R.string.popup_timer_5),
        startIcon = R.drawable.ic_check,
        enabled = currentTimer == SleepTimerOption.FIVE,
        onClick = { selectFiveMinutes(onDismissListener, onTimerChangedListener) },
        dividerType = ItemStyle.NORMAL,
    )

    // The disabled row comes last and is the only one built with ItemStyle.NONE as its divider
    // type; every row above it uses NORMAL.
    PopupItem(
        text = activity.getString(R.string.popup_timer_disabled),
        startIcon = R.drawable.ic_check,
        enabled = currentTimer == SleepTimerOption.DISABLED,
        onClick = { selectTimerDisabled(onDismissListener, onTimerChangedListener) },
        dividerType = ItemStyle.NONE,
    )
}

/**
 * Each select helper keeps the same order: dismiss first, then pass one fixed option. Adding a
 * timer row means adding a helper like this and a matching PopupItem above with its own equality
 * check.
 */
private fun selectEndOfPlayback(
    onDismissListener: () -> Unit,
    onTimerChangedListener: (SleepTimerOption) -> Unit
) {
    onDismissListener()
    onTimerChangedListener(SleepTimerOption.END_OF_PLAYBACK)
}

private fun selectSixtyMinutes(
    onDismissListener: () -> Unit,
    onTimerChangedListener: (SleepTimerOption) -> Unit
) {
    onDismissListener()
    onTimerChangedListener(SleepTimerOption.SIXTY)
}

private fun selectFortyFiveMinutes(
    onDismissListener: () -> Unit,
    onTimerChangedListener: (SleepTimerOption) -> Unit
) {
    onDismissListener()
    onTimerChangedListener(SleepTimerOption.FORTY_FIVE)
}

private fun selectThirtyMinutes(
    onDismissListener: () -> Unit,
    onTimerChangedListener: (SleepTimerOption) -> Unit
) {
    onDismissListener()
    onTimerChangedListener(SleepTimerOption.THIRTY)
}

private fun selectFifteenMinutes(
    onDismissListener: () -> Unit,
    onTimerChangedListener: (SleepTimerOption) -> Unit
) {
    onDismissListener()
    onTimerChangedListener(SleepTimerOption.FIFTEEN)
}

private fun selectTenMinutes(
    onDismissListener: () -> Unit,
    onTimerChangedListener: (SleepTimerOption) -> Unit
) {
    onDismissListener()
    onTimerChangedListener(SleepTimerOption.TEN)
}

private fun selectFiveMinutes(
    onDismissListener: () -> Unit,
    onTimerChangedListener: (SleepTimerOption) -> Unit
) {
    onDismissListener()
    onTimerChangedListener(SleepTimerOption.FIVE)
}

/**
 * Reports DISABLED through the same listener as the timed options; no separate callback exists for
 * switching the timer off.
 */
private fun selectTimerDisabled(
    onDismissListener: () -> Unit,
    onTimerChangedListener: (SleepTimerOption) -> Unit
) {
    onDismissListener()
    onTimerChangedListener(SleepTimerOption.DISABLED)
}
