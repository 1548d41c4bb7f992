/*
 * Builds a playable MediaItem for a podcast. The start position comes from the saved track state
 * and the artist, title and artwork from the podcast. Playback extras record both the generated
 * remote URI and any local download. The item is returned already set in a LiveData.
 */
package app.playlist

import android.net.Uri
import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.databaseaudio.AppDatabaseAudio
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.domain.interactor.playlist.GenerateUrlForMediaItemInteractor
import com.belmenix.tokfm.domain.interactor.playlist.PodcastToMediaItemInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetSongUrlInteractor
import com.belmenix.tokfm.domain.livedata.liveDataOf
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.domain.utils.createPlaybackBundle
import java.io.File
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata

internal class PodcastToMediaItemMapper(
    private val getSongUrlInteractor: GetSongUrlInteractor,
    private val audioDatabase: AppDatabaseAudio,
    private val playerController: MainPlayerController,
    private val urlGenerator: GenerateUrlForMediaItemInteractor
) : PodcastToMediaItemInteractor {

    override fun map(podcast: Podcast): LiveData<MediaItem> {
        val song = audioDatabase.getTrackStateDao().get(podcast.id)
        // A stored download path is kept only while the file still exists; otherwise playback
        // falls back to the generated URL.
        var localUrl = podcast.downloadPath
        if (localUrl != null && !File(localUrl).exists()) {
            localUrl = null
        }

        // A podcast with no saved track state starts at position 0.
        val state = song?.state ?: 0
        val url = urlGenerator.get(podcast.id).toString()
        // Missing text fields become empty strings. The artist is the first leader's first and
        // second name, and later leaders are ignored.
        val metadata = MediaMetadata.Builder()
            .setMediaType(MediaMetadata.MEDIA_TYPE_MUSIC)
            .setTitle(podcast.name ?: "")
            .setArtist(podcast.leaders?.firstOrNull()?.let { "${it.firstName} ${it.secondName}" } ?: "")
            .setSubtitle(podcast.series_name)
            .setArtworkUri(Uri.parse(podcast.podcast_square_img ?: ""))
            .setExtras(
                createPlaybackBundle(
                    durationSec = podcast.podcast_time,
                    startPositionSec = state,
                    remoteUri = url,
                    localUri = localUrl
                )
            )
            .build()
        // Cast players cannot read local files, so they always get the generated url
        val mediaItem = MediaItem.Builder()
            .setUri(if (playerController.isCastPlayer() || localUrl == null) url else localUrl)
            .setMimeType("audio/mpeg")
            .setMediaMetadata(metadata)
            .setMediaId(podcast.id)
            .build()

        // The value is set immediately, so observers receive the item on their first observation.
        return liveDataOf(mediaItem)
    }
}
