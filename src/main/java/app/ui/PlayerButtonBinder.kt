/*
 * Maps a player state to the play button's type. Playing and the error popup show pause, preparing
 * shows loading, and every other state shows play.
 */
package app.ui

import com.belmenix.tokfm.data.entity.PlayerState
import com.belmenix.tokfm.presentation.common.control.CustomButton

fun CustomButton.bindPlayerState(state: PlayerState) {
    when (state) {
        PlayerState.PAUSED  -> type = PlayButtonState.PLAY
        PlayerState.PLAYING -> type = PlayButtonState.PAUSE
        PlayerState.ERROR_POPUP -> type = PlayButtonState.PAUSE
        PlayerState.PREPARING -> type = PlayButtonState.LOADING
        else    -> type = PlayButtonState.PLAY
    }
}
