package observers

import androidx.lifecycle.Observer
import com.belmenix.tokfm.data.entity.PodcastMetadata
import com.belmenix.tokfm.presentation.common.observer.PlayListViewHolder

/**
 * Feeds MetaDataPodcastFactory.metaData (podcast id -> metadata) into one list row: whether the
 * row's podcast is on the playlist and whether it was already played. A podcast missing from the
 * map gets the default metadata.
 */
class MetaDataObserver(
    private val holder: PlayListViewHolder,
) : Observer<Map<String, PodcastMetadata>> {

    override fun onChanged(value: Map<String, PodcastMetadata>) {
        val metadata = value[holder.idPodcast] ?: PodcastMetadata()
        holder.isOnPlaylist = metadata.isOnPlaylist
        holder.historyPodcast = metadata.wasPlayed
        holder.updatePlaylistButton()
        holder.updatePlayPauseButton()
    }
}
