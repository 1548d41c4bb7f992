/*
 * Declares setup, customer registration and reset, attribute update, event sending and
 * push-message handling. initUserCom takes the Application and optional Sdk.Callbacks that default
 * to null.
 */
package com.belmenix.tokfm.domain.interactor

import android.app.Application
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.user.sdk.events.TrackableEvent
import vk.Sdk

interface UserComInteractor {

    fun initUserCom(application: Application, callbacks: Sdk.Callbacks? = null)

    fun registerUserComCustomer(id: String)

    fun resetUserComUser()

    fun updateUserComAttributes()

    fun sendEvent(event: TrackableEvent)

    fun handleNotification(context: Context, message: RemoteMessage)
}
