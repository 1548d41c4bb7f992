/*
 * Receives playback broadcasts from the audio library and forwards each to one
 * PlayerBroadcastViewModel method, unpacking the intent extras with fixed defaults. The view model
 * is resolved lazily from the app-wide Kodein container on the first handled broadcast, then
 * reused by this receiver instance. Unknown actions, and intents without an action, are ignored.
 */
package com.belmenix.tokfm.presentation.screen.main.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.belmenix.tokfm.App
import com.belmenix.tokfm.dependencies.appKodein
import androidx.media3.common.MediaItem
import org.kodein.di.TypeReference
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on

class PlayerBroadcastReceiver : BroadcastReceiver() {

    class ContextType : TypeReference<Context>()

    class ViewModelType : TypeReference<PlayerBroadcastViewModel>()

    private val viewModelLazy = lazy { createViewModel() }
    private val viewModel: PlayerBroadcastViewModel
        get() = viewModelLazy.value

    // Resolves the view model from the app-wide Kodein container
    private fun createViewModel(): PlayerBroadcastViewModel {
        val context = App.appContext
        return appKodein.direct.on(context).instance<PlayerBroadcastViewModel>()
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent?.action
        if (intent == null || action == null) return

        when (action) {
            "com.belmenix.library.audio.ACTION_PLAYBACK_STATE_CHANGED" -> {
                // A missing EXTRA_STATE arrives as -1.
                val state = intent.getIntExtra("EXTRA_STATE", -1)
                viewModel.onPlaybackStateChanged(state)
            }
            "com.belmenix.library.audio.ACTION_CHANGE_MEDIAITEM" -> {
                // The media item travels as a Bundle and is rebuilt with MediaItem.fromBundle.
                // Without the bundle extra the view model gets null, and a missing reason gets -1.
                viewModel.changeMediaItem(
                    intent.getBundleExtra("EXTRA_MEDIA_ITEM")?.let { MediaItem.fromBundle(it) },
                    intent.getIntExtra("EXTRA_REASON", -1)
                )
            }
            "com.belmenix.library.audio.ACTION_VOLUME_CHANGED" -> {
                // A missing volume extra is passed as 0.0f, the same value as a real mute.
                viewModel.sendOnVolumeChanged(intent.getFloatExtra("EXTRA_VOLUME", 0.0f))
            }
            "com.belmenix.library.audio.ACTION_PAUSE" -> {
                // The pause action reports the stop of listening with id, position and duration; a
                // missing position or duration reads as 0.
                viewModel.stopListeningEvent(
                    mediaId = intent.getStringExtra("EXTRA_MEDIA_ID"),
                    currentPosition = intent.getLongExtra("EXTRA_CURRENT_POSITION", 0L),
                    duration = intent.getLongExtra("EXTRA_DURATION", 0L)
                )
            }
            "com.belmenix.library.audio.ACTION_TIMER_FINISHED" -> {
                viewModel.timerFinishedEvent()
            }
            "com.belmenix.library.audio.ACTION_SERVICE_INITIALIZATION" -> {
                viewModel.serviceInitialization()
            }
            "com.belmenix.library.audio.ACTION_TRACK_COMPLETED_PERCENTAGES" -> {
                // Completion adds the EXTRA_COMPLETED int (default 0) and whether the playlist
                // holds a single podcast (default false) to the usual id, position and duration.
                viewModel.completionEvent(
                    mediaId = intent.getStringExtra("EXTRA_MEDIA_ID"),
                    currentPosition = intent.getLongExtra("EXTRA_CURRENT_POSITION", 0L),
                    duration = intent.getLongExtra("EXTRA_DURATION", 0L),
                    completed = intent.getIntExtra("EXTRA_COMPLETED", 0),
                    onlyOnePodcastInPlaylist = intent.getBooleanExtra("EXTRA_ONLY_ONE_PODCAST_IN_PLAYLIST", false)
                )
            }
            "com.belmenix.library.audio.ACTION_PLAY" -> {
                // The play action reports the start of listening, mirroring the pause case.
                viewModel.startListeningEvent(
                    mediaId = intent.getStringExtra("EXTRA_MEDIA_ID"),
                    currentPosition = intent.getLongExtra("EXTRA_CURRENT_POSITION", 0L),
                    duration = intent.getLongExtra("EXTRA_DURATION", 0L)
                )
            }
            "com.belmenix.library.audio.ACTION_SEEK" -> {
                viewModel.actionSeek()
            }
            "com.belmenix.library.audio.ACTION_TRACK_FINISHED" -> {
                // Only the media id is carried for a finished track, and it may be null.
                viewModel.trackFinishedEvent(
                    mediaId = intent.getStringExtra("EXTRA_MEDIA_ID")
                )
            }
            "com.belmenix.library.audio.ACTION_TRACK_SAVE_TIME" -> {
                // Unlike the other cases, a missing duration here defaults to -1L, so the view
                // model can tell it apart from a real zero duration; position still defaults to 0.
                viewModel.trackSaveEvent(
                    mediaId = intent.getStringExtra("EXTRA_MEDIA_ID"),
                    currentPosition = intent.getLongExtra("EXTRA_CURRENT_POSITION", 0L),
                    duration = intent.getLongExtra("EXTRA_DURATION", -1L)
                )
            }
        }
    }

}
