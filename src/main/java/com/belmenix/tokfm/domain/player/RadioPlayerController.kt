/*
 * Adds radio start-up to the shared controller contract, with an optional queue-update callback,
 * autoPlay defaulting to false, and observable progress.
 */
package com.belmenix.tokfm.domain.player

import android.content.Context
import androidx.lifecycle.LiveData
import queue.QueueUpdateCallback
import com.belmenix.tokfm.data.entity.PlayerProgressBar
import callback.Callback

interface RadioPlayerController : PlayerControllerWrapper {
    fun initRadio(context: Context, callback: Callback<QueueUpdateCallback?>? = null, autoPlay: Boolean = false)
    val progressBar: LiveData<PlayerProgressBar?>
}
