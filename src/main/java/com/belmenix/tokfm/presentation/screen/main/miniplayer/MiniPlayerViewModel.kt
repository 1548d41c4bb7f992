package com.belmenix.tokfm.presentation.screen.main.miniplayer

import android.app.Activity
import androidx.lifecycle.LiveData as c0_2
import app.player.MiniPlayerTrackInfo
import com.belmenix.tokfm.data.entity.PlayerProgressBar
import com.belmenix.tokfm.data.entity.PlayerState
import com.belmenix.tokfm.data.entity.StoreConfiguration

/**
 * Mini player contract. Playback actions take the Activity they act from, and play also takes the
 * StoreConfiguration in force.
 */
interface MiniPlayerViewModel {
    fun playPause(activity: Activity)
    fun play(activity: Activity, storeConfiguration: StoreConfiguration)
    fun navigateToRadioOrPlayer(activity: Activity)
    fun pause()
    val trackInfo: c0_2<MiniPlayerTrackInfo?>
    val playerState: c0_2<PlayerState>
    val playerProgressBar: c0_2<PlayerProgressBar>
}
