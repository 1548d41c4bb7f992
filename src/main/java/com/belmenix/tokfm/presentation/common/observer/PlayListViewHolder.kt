/*
 * A holder keyed by podcast id that carries its playlist, playing, history and remaining-time
 * state, with methods to redraw its playlist and play/pause buttons.
 */
package com.belmenix.tokfm.presentation.common.observer

interface PlayListViewHolder {
    val idPodcast: String
    var isOnPlaylist: Boolean
    var isPlaying: Boolean
    var historyPodcast: Boolean
    var listeningRemainingTime: Int?
    fun updatePlaylistButton()
    fun updatePlayPauseButton()
}
