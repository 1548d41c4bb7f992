/*
 * Passes each pair of playback position and media item to the wrapped collector as an unfinished
 * PodcastState keyed by the media id.
 */
package com.belmenix.tokfm.domain.player

import com.belmenix.library.audio.client.PlaybackPosition
import com.belmenix.tokfm.data.entity.PodcastState
import kotlinx.coroutines.flow.FlowCollector
import androidx.media3.common.MediaItem

internal class PodcastStateCollector(
    private val collector: FlowCollector<PodcastState>,
) : FlowCollector<Pair<PlaybackPosition, MediaItem>> {
    override suspend fun emit(value: Pair<PlaybackPosition, MediaItem>) = emitPodcastState(value)

    private suspend fun emitPodcastState(pair: Pair<PlaybackPosition, MediaItem>) {
        val (playbackPosition, mediaItem) = pair
        // Values are cast to Int and then divided by 1000 with truncation: position 61500 and
        // duration 120000 give playbackTime 61 and listeningRemainingTime 58.
        collector.emit(
            PodcastState(
                podcastId = mediaItem.mediaId,
                playbackTime = playbackPosition.position.toInt() / 1000,
                listeningRemainingTime = (playbackPosition.duration - playbackPosition.position).toInt() / 1000,
                complete = false,
            )
        )
    }
}
