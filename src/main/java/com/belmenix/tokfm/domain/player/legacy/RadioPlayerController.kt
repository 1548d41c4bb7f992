/*
 * Extends the shared controller contract with a radio progress bar and an initializer that takes a
 * context, an optional callback and a free flag that defaults to false.
 */
package com.belmenix.tokfm.domain.player.legacy

import android.content.Context
import androidx.lifecycle.x_2
import com.belmenix.tokfm.data.entity.PlayerProgressBar

interface RadioPlayerController : PlayerControllerWrapper {
    val progressBar: x_2<PlayerProgressBar>

    fun initRadio(
        context: Context,
        callback: (() -> Unit)? = null,
        isFree: Boolean = false
    )
}
