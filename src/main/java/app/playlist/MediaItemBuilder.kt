package app.playlist

import com.belmenix.tokfm.data.entity.MediaItemStore
import com.belmenix.tokfm.domain.utils.createPlaybackBundle
import k3.MediaItem

internal fun MediaItem.applyMetadata(
    state: Int,
    item: MediaItemStore
): MediaItem {
    // The store's own remote and local URIs go into the bundle, not a generated url.
    val bundle = createPlaybackBundle(
        duration = item.durationSec,
        state = state,
        remoteUrl = item.remoteUri,
        localUrl = item.localUri
    )
    // Rebuilds the item with the playback bundle set as metadata extras
    return a()
        .e(
            e.b()
                .c0(bundle)
                .L()
        )
        .a()
}
