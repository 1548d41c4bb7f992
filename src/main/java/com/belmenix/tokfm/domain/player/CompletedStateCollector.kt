/*
 * Turns each MediaItem it receives into a finished PodcastState keyed by the media id, with zero
 * playback and remaining time and complete set to true, and passes it to the wrapped collector.
 */
package com.belmenix.tokfm.domain.player

import com.belmenix.tokfm.data.entity.PodcastState
import kotlinx.coroutines.flow.FlowCollector
import androidx.media3.common.MediaItem

internal class CompletedStateCollector(
    private val collector: FlowCollector<PodcastState>,
) : FlowCollector<MediaItem> {
    override suspend fun emit(value: MediaItem) = emitMediaState(value)

    private suspend fun emitMediaState(mediaItem: MediaItem) = collector.emit(
        PodcastState(
            podcastId = mediaItem.mediaId,
            playbackTime = 0,
            listeningRemainingTime = 0,
            complete = true,
        )
    )
}
