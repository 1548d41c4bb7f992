package com.belmenix.tokfm.presentation.screen.main.player

import com.belmenix.tokfm.data.entity.Podcast

/**
 * What the podcast player screen shows: a podcast, or nothing yet.
 */
sealed class SoundPlayerType {
    data class PODCAST(val data: Podcast) : SoundPlayerType()
    data object NONE : SoundPlayerType()
}
