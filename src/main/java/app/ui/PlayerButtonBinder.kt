package app.ui

import com.belmenix.tokfm.data.entity.PlayerState
import com.belmenix.tokfm.presentation.common.control.CustomButton

/**
 * ERROR_POPUP shows pause, as PLAYING does. Any state not listed shows play.
 */
fun CustomButton.bindPlayerState(state: PlayerState) {
    when (state) {
        PlayerState.PAUSED  -> setType(PlayButtonState.PLAY)
        PlayerState.PLAYING -> setType(PlayButtonState.PAUSE)
        PlayerState.ERROR_POPUP -> setType(PlayButtonState.PAUSE)
        PlayerState.PREPARING -> setType(PlayButtonState.LOADING)
        else    -> setType(PlayButtonState.PLAY)
    }
}
