/*
 * Packs playback hints into a Bundle. The start position is converted from seconds to milliseconds
 * and added only when positive, e.g. 12 s becomes 12000. REMOTE_URI is put even when null.
 */
package com.belmenix.tokfm.domain.utils

import android.os.Bundle

fun createPlaybackBundle(
    durationSec: Long? = null,
    startPositionSec: Int? = null,
    remoteUri: String? = null,
    localUri: String? = null
) = Bundle().apply {
    if (startPositionSec != null && startPositionSec > 0)
        putLong("START_POSITION_MS", startPositionSec * 1000L)
    if(localUri != null)
        putString("LOCAL_URI", localUri)
    putString("REMOTE_URI", remoteUri)
    if (durationSec != null)
        putLong("DURATION_SEC", durationSec)
}
