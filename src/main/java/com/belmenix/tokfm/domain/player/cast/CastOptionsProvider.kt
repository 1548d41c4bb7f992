/*
 * Supplies the Cast framework with its options: a receiver application id, plus media
 * notifications whose tap opens the main activity. No extra session providers are added.
 */
package com.belmenix.tokfm.domain.player.cast

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions

class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        // The activity is named by a plain string, so moving or renaming that class breaks the
        // notification target without a compile error.
        val notificationOptions = NotificationOptions.Builder()
            .setTargetActivityClassName("com.belmenix.tokfm.presentation.screen.main.MainActivity")
            .build()
        val mediaOptions = CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptions)
            .build()
        return CastOptions.Builder()
            .setReceiverApplicationId("CC1AD845")
            .setCastMediaOptions(mediaOptions)
            .build()
    }

    /**
     * Returning null adds no session providers beyond the framework's own.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        return null
    }
}
