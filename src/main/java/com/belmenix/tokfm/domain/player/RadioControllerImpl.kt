/*
 * Starts live radio playback in one of three modes (regular, temporary, and radio with music)
 * through the main player, and reports a radio-specific player state. Each play call first resets
 * the speed to 1. It then either resumes an already loaded item of the same mode, or observes the
 * stream address and hands a single-item media list to the player. For the regular and music
 * modes, that observation also takes a one-shot now-playing snapshot that fills in the artwork and
 * text. The media id set in buildMediaItem links the items built here to the isRadioFree and
 * isRadioPaid resume checks.
 */
package com.belmenix.tokfm.domain.player

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.belmenix.tokfm.data.entity.NowPlaying
import com.belmenix.tokfm.data.entity.PlayerState
import com.belmenix.tokfm.data.repository.impl.NowPlayingRepository
import com.belmenix.tokfm.domain.interactor.radio.GetRadioStreamInteractor
import com.belmenix.tokfm.domain.livedata.CombinedLiveData
import com.belmenix.tokfm.domain.utils.createPlaybackBundle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import app.livedata.map
import app.livedata.observeWith

class RadioControllerImpl(
    private val getRadioStreamInteractor: GetRadioStreamInteractor,
    private val mainPlayerController: MainPlayerController,
    private val firebaseEventParamsController: FirebaseEventParamsController,
    private val nowPlayingRepository: NowPlayingRepository,
) : RadioController {
    /**
     * Whenever the player says it is not on radio, this state is always PAUSED, even if other
     * content is playing; a null state while on radio becomes IDLE.
     */
    override fun getPlayerState(): LiveData<PlayerState> = mainPlayerController.playerState.map {
        when {
            mainPlayerController.isRadio().not() -> PlayerState.PAUSED
            else -> it ?: PlayerState.IDLE
        }
    }

    override fun pause() {
        mainPlayerController.pause()
    }

    override fun playPauseRadio(context: Context) {
        // Only a radio that is both current and playing gets paused; any other case, including a
        // paused radio or non-radio content, starts the regular radio.
        if (mainPlayerController.isRadio() && mainPlayerController.isPlaying()) {
            pause()
            return
        }
        playRadio(context)
    }

    /**
     * Same toggle as playPauseRadio, but a start goes to the temporary stream.
     */
    override fun playPauseRadioTemporary(context: Context) {
        if (mainPlayerController.isRadio() && mainPlayerController.isPlaying()) {
            pause()
            return
        }
        playRadioTemporary(context)
    }

    /**
     * Same toggle again, with a start going to radio with music.
     */
    override fun playPauseRadioWithMusic(context: Context) {
        if (mainPlayerController.isRadio() && mainPlayerController.isPlaying()) {
            pause()
            return
        }
        playRadioWithMusic(context)
    }

    override fun playRadio(context: Context) {
        // Setting the speed to 1 keeps a speed chosen earlier from carrying over to the live
        // stream.
        resetPlaybackSpeed()

        // If the loaded item is already the regular radio, it is resumed without fetching the
        // stream or rebuilding the item.
        if (isRadioFree()) {
            mainPlayerController.play()
            return
        }

        val radioStreamIds = getRadioStreamInteractor.getRadio()
        val nowPlayingData = observeNowPlaying()
        // A null or empty stream address falls back to the constant stream, so playback is still
        // attempted when the interactor yields nothing.
        CombinedLiveData(radioStreamIds, nowPlayingData) { radioStreamIdsData, nowPlayingData ->
            radioStreamIdsData to nowPlayingData
        }.observeWith { (radioStreamIdsData, nowPlayingData) ->
            val id = radioStreamIdsData?.data
                ?.takeIf { it.isNotEmpty() } ?: fallbackFreeRadioStreamId

            firebaseEventParamsController.logLockStreamEvent(
                event = "RADIO_PLAY_FREE",
            )

            // Only the first entry of current is used; with the empty seed from observeNowPlaying,
            // all three fields take their defaults, for example the title becomes
            // radioMediaItemTitle.
            val currentPodcastItem = nowPlayingData?.current?.firstOrNull()
            val imageSquare = currentPodcastItem?.imageSquare ?: defaultPodcastSquareArtwork
            val podcastTitle = currentPodcastItem?.title ?: radioMediaItemTitle
            val podcastName = currentPodcastItem?.name ?: radioMediaItemArtistName

            mainPlayerController.play(
                activity = context,
                mediaItems = listOf(
                    buildMediaItem(
                        id = id,
                        artworkUri = imageSquare,
                        type = "radio",
                        title = podcastTitle,
                        artist = podcastName,
                    )
                ),
                initialIndex = 0,
            )
        }
    }

    override fun playRadioTemporary(
        context: Context,
    ) {
        resetPlaybackSpeed()
        // Unlike the other modes there is no resume check and no now-playing lookup: the temporary
        // stream is always loaded with fixed artwork and text, and no lock-stream event is logged.
        getRadioStreamInteractor.getRadioTemporary().observeWith {
            val id = it?.data
                ?.takeIf { it.isNotEmpty() } ?: fallbackFreeRadioStreamId

            mainPlayerController.play(
                activity = context,
                mediaItems = listOf(
                    buildMediaItem(
                        id = id,
                        artworkUri = temporaryArtworkUri,
                        type = "radio_temporary",
                        title = radioMediaItemTitle,
                        artist = temporaryRadioMediaItemArtistName,
                    )
                ),
                initialIndex = 0,
            )
        }
    }

    override fun playRadioWithMusic(context: Context) {
        resetPlaybackSpeed()

        // Resumes only when the loaded item is radio with music; a regular radio item is replaced
        // by a new music item.
        if (isRadioPaid()) {
            mainPlayerController.play()
            return
        }

        val streamIds = getRadioStreamInteractor.getRadioWithMusicWithToken()
        val nowPlayingData = observeNowPlaying()
        CombinedLiveData(streamIds, nowPlayingData) { radioStreamIdsData, nowPlayingData ->
            radioStreamIdsData to nowPlayingData
        }.observeWith { (radioStreamIdsData, nowPlayingData) ->
            val id = radioStreamIdsData?.data?.takeIf { it.isNotEmpty() } ?: fallbackFreeRadioStreamId

            val currentPodcastItem = nowPlayingData?.current?.firstOrNull()

            firebaseEventParamsController.logLockStreamEvent(
                event = "RADIO_PLAY_PAID",
            )

            // Missing artwork here falls back to the temporary artwork, not to the square default
            // used by playRadio.
            val imageSquare = currentPodcastItem?.imageSquare ?: temporaryArtworkUri
            val podcastTitle = currentPodcastItem?.title ?: radioMediaItemTitle
            val podcastName = currentPodcastItem?.name ?: radioWithMusicMediaItemArtistName
            mainPlayerController.play(
                activity = context,
                mediaItems = listOf(
                    buildMediaItem(
                        id = id,
                        artworkUri = imageSquare,
                        type = "radio_with_music",
                        title = podcastTitle,
                        artist = podcastName,
                    )
                ),
                initialIndex = 0
            )
        }
    }

    /**
     * False when nothing is loaded; otherwise the loaded item's own radio check decides.
     */
    override fun isRadioFree(): Boolean {
        return mainPlayerController.currentMediaItem()?.let {
            it.isRadioMediaItem()
        } ?: false
    }

    /**
     * False when nothing is loaded, so a missing item always leads to a fresh stream fetch.
     */
    override fun isRadioPaid(): Boolean {
        return mainPlayerController.currentMediaItem()?.let {
            it.isRadioWithMusicMediaItem()
        } ?: false
    }

    /**
     * Returns a one-shot snapshot. It is seeded with an empty NowPlaying so it holds a value at
     * once, then replaced by the first non-null repository value, after which the source is
     * removed and later updates are ignored. MediatorLiveData only listens to its source while it
     * has an active observer.
     */
    private fun observeNowPlaying(): LiveData<NowPlaying> =
        MediatorLiveData<NowPlaying>().apply {
            value = NowPlaying(current = listOf(), next = listOf())
            nowPlayingRepository.createLiveData().let { nowPlayingData ->
                addSource(nowPlayingData) {
                    // Null values are skipped, so the empty seed stays until the repository
                    // delivers real data.
                    it?.let {
                        value = it
                        removeSource(nowPlayingData)
                    }
                }
            }
        }

    private fun resetPlaybackSpeed() {
        mainPlayerController.setPlaybackSpeed(speed = 1f)
    }

    /**
     * The same id serves as the URI and as the remote URI in the playback bundle, so it must be a
     * playable stream URL. The type is the media id the radio checks look for.
     */
    private fun buildMediaItem(
        id: String,
        artworkUri: String,
        type: String,
        title: String,
        artist: String,
    ): MediaItem = MediaItem.Builder()
        .setUri(id)
        .setLiveConfiguration(MediaItem.LiveConfiguration.Builder().build())
        .setMimeType("audio/mpeg")
        .setMediaMetadata(
            MediaMetadata.Builder()
                .setMediaType(MediaMetadata.MEDIA_TYPE_MUSIC)
                .setTitle(title)
                .setSubtitle(artist)
                .setArtist(artist)
                .setArtworkUri(Uri.parse(artworkUri))
                .setExtras(
                    createPlaybackBundle(
                        remoteUri = id,
                    )
                )
                .build()
        )
        .setMediaId(type)
        .build()

    /**
     * Defaults used when the stream address or now-playing fields are missing; the same fallback
     * stream serves all three modes.
     */
    private companion object {
        const val fallbackFreeRadioStreamId = "https://stream.radio.example/live10-1.mp3"

        const val temporaryArtworkUri = "https://static.radio.example/stations/_img/station_auto.png"
        const val defaultPodcastSquareArtwork = "https://static.radio.example/stations/_img/station_512.png"

        const val radioMediaItemTitle = "Pierwsze Radio Informacyjne"
        const val radioMediaItemArtistName = "Example Radio"

        const val radioWithMusicMediaItemArtistName = "Example Radio + Muzyka"
        const val temporaryRadioMediaItemArtistName = "Tylko teraz Example Radio"
    }
}
