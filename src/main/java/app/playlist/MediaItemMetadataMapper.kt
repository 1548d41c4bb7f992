/*
 * Converts stored media entries into MediaItems carrying playback extras, taking each start
 * position from the saved track state.
 */
package app.playlist

import app.media.mapping.toMediaItem as mapToMediaItem
import com.belmenix.tokfm.data.databaseaudio.AppDatabaseAudio
import com.belmenix.tokfm.data.entity.MediaItemStore
import com.belmenix.tokfm.domain.interactor.playlist.AddMetadataToMediaItemsInteractor
import androidx.media3.common.MediaItem

internal class MediaItemMetadataMapper(
    private val audioDatabase: AppDatabaseAudio
) : AddMetadataToMediaItemsInteractor {

    private fun MediaItemStore.toMediaItem(): MediaItem {
        // Each item triggers its own DAO lookup; an entry with no saved state starts at position
        // 0.
        val state = audioDatabase.getTrackStateDao().get(mediaId)?.state ?: 0
        return mapToMediaItem().applyMetadata(state, this@toMediaItem)
    }

    override fun process(list: List<MediaItemStore>) =
        list.map { it.toMediaItem() }
}
