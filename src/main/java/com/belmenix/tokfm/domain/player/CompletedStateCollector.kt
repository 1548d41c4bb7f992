package com.belmenix.tokfm.domain.player

import com.belmenix.tokfm.data.entity.PodcastState
import kotlinx.coroutines.flow.FlowCollector
import media.MediaItem

/**
 * Marks any received item as finished, whatever its actual playback progress, zeroing position and
 * remaining time.
 */
internal class CompletedStateCollector(
    private val collector: FlowCollector<PodcastState>,
) : FlowCollector<MediaItem> {
    override suspend fun emit(value: MediaItem) = emitMediaState(value)

    private suspend fun emitMediaState(mediaItem: MediaItem) = collector.emit(
        PodcastState(
            id = mediaItem.mediaId,
            position = 0,
            remainingTime = 0,
            isCompleted = true,
        )
    )
}
