/*
 * Declares radio stream control: play and play/pause in plain, with-music and temporary variants,
 * each taking a Context. It adds pause, an observable PlayerState and free/paid checks.
 */
package com.belmenix.tokfm.domain.player

import android.content.Context
import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.PlayerState

interface RadioController {

    fun playRadio(context: Context)

    fun playPauseRadio(context: Context)

    fun playPauseRadioWithMusic(context: Context)

    fun playRadioWithMusic(context: Context)

    fun playRadioTemporary(context: Context)

    fun playPauseRadioTemporary(context: Context)

    fun getPlayerState(): LiveData<PlayerState>

    fun isRadioFree(): Boolean

    fun isRadioPaid(): Boolean

    fun pause()
}
