/*
 * Provides two Flow operators that wrap the source in a new flow and collect it through
 * CompletedStateCollector or PodcastStateCollector, which re-emit each item downstream as a
 * PodcastState.
 */
package com.belmenix.tokfm.domain.player

import com.belmenix.library.audio.client.PlaybackPosition
import com.belmenix.tokfm.data.entity.PodcastState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import androidx.media3.common.MediaItem

internal fun Flow<MediaItem>.mapCompleted(): Flow<PodcastState> = flow {
    val collector = CompletedStateCollector(this)
    this@mapCompleted.collect(collector)
}

internal fun Flow<Pair<PlaybackPosition, MediaItem>>.mapToPodcastState(): Flow<PodcastState> = flow {
    val collector = PodcastStateCollector(this)
    this@mapToPodcastState.collect(collector)
}
