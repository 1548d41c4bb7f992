package com.belmenix.tokfm.presentation.screen.main.ads

/**
 * Where the playing ad is, in whole seconds. [timeNow] and [duration] read the same two values.
 */
data class AdProgress(
    val currentTimeSec: Long,
    val totalTimeSec: Long,
) {
    val timeNow: Long get() = currentTimeSec
    val duration: Long get() = totalTimeSec
}
