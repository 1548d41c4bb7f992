package com.belmenix.tokfm.presentation.screen.main.player

/**
 * What opening a playlist should do: PLAY starts it, PAUSE pauses the player.
 */
enum class PlaylistAction {
    PLAY,
    PAUSE,
}
