/*
 * Declares what a podcast details screen needs: loading a podcast with its tags and metadata,
 * adding it to or removing it from the playlist, and navigating onward. Most results come back as
 * LiveData for the caller to observe. Download state is returned directly.
 */
package com.belmenix.tokfm.presentation.screen.main.podcast.details

import android.app.Activity
import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.PodcastMetadata
import com.belmenix.tokfm.data.entity.Tags
import com.belmenix.tokfm.presentation.common.base.BasePodcastViewModel
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import app.download.DownloadInfo

interface PodcastDetailsViewModel : BasePodcastViewModel {
    fun fetchPodcast(path: String): LiveData<Podcast>
    fun fetchTags(podcastId: String): LiveData<Tags>
    fun addPodcastToPlaylist(podcast: Podcast): LiveData<Boolean>
    fun removePodcastFromPlaylist(podcast: Podcast): LiveData<Boolean>
    /**
     * Returns synchronously and may be null, so callers must handle the absent case.
     */
    fun getTrackStates(podcastId: String): DownloadInfo?
    var metaData: LiveData<Map<String, PodcastMetadata>>
    fun navigateToFoundTag(podcastId: String, activity: Activity)
    fun navigateToFoundQuery(query: String, activity: Activity)
    fun navigateToDownloads(activity: MainActivity)
}
