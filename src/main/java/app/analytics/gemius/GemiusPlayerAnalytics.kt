package app.analytics.gemius

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.common.Player as MediaPlayer
import com.belmenix.tokfm.domain.analytics.PlayerAnalytics
import com.belmenix.tokfm.domain.player.isAnyRadioMediaItem
import com.gemius.sdk.stream.Player
import mediasession.MediaSessionController

/**
 * Player audience measurement with the Gemius stream SDK. Events go through [GemiusPlayerLogger]
 * with the current playback position, the last known volume (0-100) and whether playback started
 * without the app's own controls. Nothing is reported before [init].
 */
class GemiusPlayerAnalytics : PlayerAnalytics {

    companion object {
        private const val TAG = "GemiusPlayerAnalytics"
        private const val PLAYER_ID = "android-player"
        private const val HIT_COLLECTOR_HOST = "https://gemius.example"
        private const val SCRIPT_IDENTIFIER = "GEMIUS_SCRIPT_ID"
    }

    private var gemiusLogger: GemiusPlayerLogger? = null

    private var volume: Int = 100

    /** Created on first use, so the app start does not touch the media session. */
    private val session by lazy { MediaSessionController() }

    private val position: Long
        get() = session.currentPosition()

    override fun init(context: Context) {
        val appContext = context.applicationContext
        gemiusLogger = GemiusPlayerLogger(Player(appContext, PLAYER_ID, HIT_COLLECTOR_HOST, SCRIPT_IDENTIFIER))
        val audioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).coerceAtLeast(1)
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / maxVolume
        appContext.contentResolver.registerContentObserver(
            Settings.System.CONTENT_URI,
            true,
            VolumeObserver(appContext, Handler(Looper.getMainLooper())) { level ->
                volume = level * 100 / maxVolume
                gemiusLogger?.onChangeVolume(position, volume, false)
            }
        )
    }

    override fun eventFullPageView(context: Context, pageName: String) {
        // Page views belong to the Gemius audience SDK, which this app does not ship.
        Log.d(TAG, "eventFullPageView $pageName")
    }

    override fun onVolumeChanged(volume: Float) {
        this.volume = (volume * 100).toInt()
        gemiusLogger?.onChangeVolume(position, this.volume, false)
    }

    /**
     * [offset] is the item's duration in seconds, as MainPlayerControllerImpl passes it. Live radio
     * is reported as a broadcast that started now.
     */
    override fun setProgram(mediaItem: MediaItem, offset: Long) {
        gemiusLogger?.setProgram(
            mediaItem.mediaId,
            mediaItem.mediaMetadata.title?.toString() ?: "",
            offset,
            System.currentTimeMillis() / 1000,
            mediaItem.isAnyRadioMediaItem()
        )
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        mediaItem ?: return
        PlayerFlags.isCompleted = false
        setProgram(mediaItem, mediaItem.mediaMetadata.extras?.getLong("DURATION_SEC") ?: 0L)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val byAppUI = PlayerFlags.isPausedByAppUI
        PlayerFlags.isPausedByAppUI = false
        when {
            isPlaying -> gemiusLogger?.onPlay(position, volume, !byAppUI)
            byAppUI -> gemiusLogger?.onPause(position, volume, false)
            else -> gemiusLogger?.onStop(position, volume, false)
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            MediaPlayer.STATE_BUFFERING -> gemiusLogger?.onBuffer(position, volume, false)
            MediaPlayer.STATE_ENDED -> onComplete()
        }
    }

    override fun onSeek() {
        gemiusLogger?.onSeek(position, volume, false)
    }

    override fun onComplete() {
        if (PlayerFlags.isCompleted) return
        PlayerFlags.isCompleted = true
        gemiusLogger?.onComplete(position, volume, false)
    }
}
