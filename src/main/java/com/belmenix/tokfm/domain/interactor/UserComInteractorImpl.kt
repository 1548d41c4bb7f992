package com.belmenix.tokfm.domain.interactor

import android.app.Application
import android.content.Context
import android.os.Build
import app.notify.NotificationHandler
import com.belmenix.tokfm.data.entity.usercom.UserComUserData
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.google.firebase.messaging.RemoteMessage
import com.user.sdk.events.TrackableEvent
import com.user.sdk.events.predefined.DeviceInformationEvent
import vk.Sdk

/**
 * User.com integration over the SDK entry [Sdk]: initialisation (push channel, device information
 * with the FCM token), the customer registered under the app's user id with the attributes kept in
 * [UserComUserData], custom events, and User.com push messages.
 */
class UserComInteractorImpl(
    private val profileRepository: ProfileRepository,
    private val prefs: Preferences,
) : UserComInteractor {

    override fun initUserCom(application: Application, callbacks: Sdk.Callbacks?) {
        Sdk.getInstance().init(application, callbacks)
        // NotificationChannel exists from API 26; below it notifications need no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHandler.getInstance().createNotificationChannel2(application)
        }
        Sdk.getInstance().trackEvent(DeviceInformationEvent(prefs.pushToken))
    }

    override fun registerUserComCustomer(id: String) {
        val stored = profileRepository.getUserComUserData()
        val userData = stored?.copy(id = id, email = profileRepository.userEmail ?: stored.email)
            ?: UserComUserData(id = id, email = profileRepository.userEmail)
        profileRepository.setUserComUserData(userData)
        Sdk.getInstance().register(id, userData.toAttributes())
    }

    override fun resetUserComUser() {
        profileRepository.setUserComUserData(null)
        Sdk.getInstance().logout()
    }

    override fun updateUserComAttributes() {
        profileRepository.getUserComUserData()?.let { Sdk.getInstance().setAttributes(it.toAttributes()) }
    }

    override fun sendEvent(event: TrackableEvent) = Sdk.getInstance().trackEvent(event)

    /** Messages that are no User.com push (no known type in their data) are dropped by the handler. */
    override fun handleNotification(context: Context, message: RemoteMessage) {
        NotificationHandler.getInstance().handleMessage(context, message.data)
    }

    private fun UserComUserData.toAttributes(): Map<String, Any?> = mapOf(
        "email" to email,
        "purchase_date" to purchaseDate,
        "expiration_date" to expirationDate,
        "offer_length" to offerLength,
        "subscription_name" to subscriptionName,
        "introductory_offer_date" to introductoryOfferDate,
    )
}
