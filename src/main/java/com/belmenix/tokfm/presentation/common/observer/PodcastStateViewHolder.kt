/*
 * A podcast-id-keyed holder carrying duration, playback position, completion, playing and
 * remaining-time state for redrawing its play/pause button.
 */
package com.belmenix.tokfm.presentation.common.observer

interface PodcastStateViewHolder {
    val idPodcast: String
    var podcastTime: Long?
    var playbackTime: Int
    var isCompleted: Boolean
    var isPlaying: Boolean
    var listeningRemainingTime: Int?
    fun updatePlayPauseButton()
}
