/*
 * A holder with a nullable podcast id whose playing and loading flags feed its play/pause button
 * redraw.
 */
package com.belmenix.tokfm.presentation.common.observer

interface PlayingOrLoadingViewHolder {
    val idPodcast: String?
    var isPlaying: Boolean
    var isLoading: Boolean
    fun updatePlayPauseButton()
}
