/*
 * Adds playback extras (duration, start position, remote and local URIs) to an existing MediaItem.
 */
package app.playlist

import com.belmenix.tokfm.data.entity.MediaItemStore
import com.belmenix.tokfm.domain.utils.createPlaybackBundle
import androidx.media3.common.MediaItem

internal fun MediaItem.applyMetadata(
    state: Int,
    item: MediaItemStore
): MediaItem {
    // The state value is passed as the start position in seconds, so 0 starts from the beginning.
    val bundle = createPlaybackBundle(
        durationSec = item.durationSec,
        startPositionSec = state,
        remoteUri = item.remoteUri,
        localUri = item.localUri
    )
    // Rebuilds the item with the playback bundle set as metadata extras
    return buildUpon()
        .setMediaMetadata(
            mediaMetadata.buildUpon()
                .setExtras(bundle)
                .build()
        )
        .build()
}
