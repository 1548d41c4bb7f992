package com.belmenix.tokfm.domain.utils

import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.interactor.UserComInteractor
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.kodein.di.generic.instance

/**
 * The app's Firebase Cloud Messaging service: each message goes to the User.com handler, each new
 * token to the stored push token (the one PushTokenHelper saves).
 */
class PushMessagingService : FirebaseMessagingService() {

    private val userComInteractor by appKodein.instance<UserComInteractor>()

    private val prefs by appKodein.instance<Preferences>()

    override fun onMessageReceived(message: RemoteMessage) {
        userComInteractor.handleNotification(this, message)
    }

    override fun onNewToken(token: String) {
        prefs.pushToken = token
    }
}
