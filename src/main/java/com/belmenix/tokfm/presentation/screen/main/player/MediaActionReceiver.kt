/*
 * Turns four custom broadcast actions into app behaviour: ACTION_SHOW opens MainActivity, while
 * next, previous and play/pause are passed to a PodcastController. The controller is resolved from
 * the app-wide Kodein container only when one of those three actions arrives, so a show-only
 * broadcast never resolves it.
 */
package com.belmenix.tokfm.presentation.screen.main.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.belmenix.tokfm.App
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import org.kodein.di.TypeReference
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on

class MediaActionReceiver : BroadcastReceiver() {

    class ContextType : TypeReference<Context>()

    class PodcastControllerType : TypeReference<PodcastController>()

    /**
     * Resolved at most once per receiver instance.
     */
    private val podcastControllerLazy = lazy { createPodcastController() }
    private val podcastController: PodcastController
        get() = podcastControllerLazy.value

    override fun onReceive(context: Context, intent: Intent) {
        Log.d("n7.MediaButtonsReceiver", "onReceive ${intent?.action}")
        if (intent == null || intent.action == null) {
            return
        }
        val action = intent.action
        Log.d("n7.MediaButtonsReceiver", "Received intent: $action")
        // Any other action falls through the when and is ignored.
        when (action) {
            "com.belmenix.tokfm.ACTION_SHOW" -> {
                val showIntent = Intent(context, MainActivity::class.java)
                // Starting from a receiver's context has no Activity task, so
                // FLAG_ACTIVITY_NEW_TASK is required for startActivity to succeed.
                showIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(showIntent)
            }
            "com.belmenix.tokfm.ACTION_NEXT" -> {
                podcastController.next()
            }
            "com.belmenix.tokfm.ACTION_PREV" -> {
                podcastController.prev()
            }
            "com.belmenix.tokfm.ACTION_PLAYPAUSE" -> {
                podcastController.playPause()
            }
        }
    }

    companion object {
        // Resolves the controller from the app-wide Kodein container
        private fun createPodcastController(): PodcastController {
            val context = App.appContext
            return appKodein.direct.on(context).instance<PodcastController>()
        }
    }
}
