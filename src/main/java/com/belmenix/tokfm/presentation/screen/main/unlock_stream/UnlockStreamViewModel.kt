/*
 * Declares the stream-unlock screen contract: an observable UnlockStatus, dialog visibility state,
 * status scheduling that takes a LifecycleOwner, a log event per dialog button, and background and
 * foreground transitions.
 */
package com.belmenix.tokfm.presentation.screen.main.unlock_stream

import android.app.Activity
import android.content.Context

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

import app.unlock.UnlockStatus

interface UnlockStreamViewModel {
    val status: LiveData<UnlockStatus>
    fun clickUnlockStream(context: Context)
    fun openBrowser(url: String, activity: Activity)
    /**
     * Dialog visibility is a plain Boolean getter and setter, not LiveData.
     */
    fun getUnlockDialogIsVisible(): Boolean
    fun setUnlockDialogIsVisible(state: Boolean)
    fun scheduleStreamStatus(context: Context, owner: LifecycleOwner)
    fun updateStreamStatus()
    fun sendLogEventCreate()
    fun sendLogEventForYesButton()
    fun sendLogEventForNoButton()
    fun sendLogEventForLinkButton()
    fun goToBackground()
    fun backFromBackground()
}
