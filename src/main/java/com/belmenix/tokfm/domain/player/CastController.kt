/*
 * Contract for reading cast connection state, starting or ending cast playback at an optional
 * track time, and moving to the next song.
 */
package com.belmenix.tokfm.domain.player

import playerstate.CastConnectionState

interface CastController {
    fun castConnected(): CastConnectionState

    @pk.a_2
    fun initCastPlayer(trackTime: Long?)

    fun castDisconnect(trackTime: Long?)

    fun moveToNextSongForPodcast(): Boolean
}
