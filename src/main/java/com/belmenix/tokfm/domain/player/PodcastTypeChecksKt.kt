/*
 * Classifies ids as one of three fixed radio streams or as a podcast, by exact, case-sensitive
 * match on a String or on a MediaItem's mediaId. For example, "radio" is a radio type, "12345" is
 * a playable podcast, and "abc" is neither.
 */
package com.belmenix.tokfm.domain.player

import androidx.media3.common.MediaItem

/**
 * Playable means none of the three radio ids and a numeric podcast id.
 */
fun String.isPlayablePodcast() = !isAnyRadioType() && toLongOrNull() != null

fun String.isAnyRadioType() =
    isRadio() || isRadioWithMusic() || isRadioTemporary()

fun String.isRadio() =
    this == "radio"

fun String.isRadioTemporary() =
    this == "radio_temporary"

fun String.isRadioWithMusic() =
    this == "radio_with_music"

fun MediaItem.isAnyRadioMediaItem() =
    isRadioMediaItem() || isRadioWithMusicMediaItem() || isRadioTemporaryMediaItem()

fun MediaItem.isRadioMediaItem() =
    mediaId == "radio"

fun MediaItem.isRadioTemporaryMediaItem() =
    mediaId == "radio_temporary"

fun MediaItem.isRadioWithMusicMediaItem() =
    mediaId == "radio_with_music"
