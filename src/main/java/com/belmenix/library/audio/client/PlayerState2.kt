package com.belmenix.library.audio.client

/** The player state the client reports: the media3 playback state and the playing flag. */
typealias PlayerState2 = PlayerState
