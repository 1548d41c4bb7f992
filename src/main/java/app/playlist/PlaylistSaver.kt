/*
 * Persists a media playlist by mapping each item to its store form, serializing that list to JSON
 * with Gson, and writing it with the selected index into preferences.
 */
package app.playlist

import app.media.mapping.toMediaItemStore
import androidx.media3.common.MediaItem
import com.google.gson.Gson
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.domain.interactor.playlist.SavePlaylistInteractor

class PlaylistSaver(private val preferences: Preferences) : SavePlaylistInteractor {

    override fun save(playlist: List<MediaItem>, selectedPodcastIndex: Int) {
        val mediaItemStorePlaylist = playlist.map { it.toMediaItemStore() }

        // The playlist is stored as JSON in the preferences together with the current index
        val playlistJson = Gson().toJson(mediaItemStorePlaylist)
        // An empty playlist still writes a JSON array, replacing any earlier value.
        preferences.playerPlayListJson = playlistJson
        preferences.playerCurrentItem = selectedPodcastIndex
    }

}
