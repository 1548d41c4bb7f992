package app.paging3

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.PodcastMetadata
import com.belmenix.tokfm.data.repository.impl.PodcastMetadataRepository
import com.belmenix.tokfm.domain.factory.MetaDataPodcastFactory

/**
 * Gives list rows the per-podcast metadata (played, in playlist, downloaded...) from the metadata
 * repository, as a LiveData map keyed by podcast id.
 */
class PodcastMetadataFactory(metadataRepository: PodcastMetadataRepository) : MetaDataPodcastFactory {
    override var metaData: LiveData<Map<String, PodcastMetadata>> = metadataRepository.createLiveData()
}
