/*
 * Contract for the mini player: playback commands that take the calling Activity, plus LiveData
 * streams for the current track info, player state and progress bar.
 */
package com.belmenix.tokfm.presentation.screen.main.miniplayer

import android.app.Activity
import androidx.lifecycle.LiveData
import app.player.MiniPlayerTrackInfo
import com.belmenix.tokfm.data.entity.PlayerProgressBar
import com.belmenix.tokfm.data.entity.PlayerState
import com.belmenix.tokfm.data.entity.StoreConfiguration

interface MiniPlayerViewModel {
    fun playPause(activity: Activity)
    fun play(activity: Activity, storeConfiguration: StoreConfiguration)
    fun navigateToRadioOrPlayer(activity: Activity)
    fun pause()
    val trackInfo: LiveData<MiniPlayerTrackInfo?>
    val playerState: LiveData<PlayerState>
    val playerProgressBar: LiveData<PlayerProgressBar>
}
