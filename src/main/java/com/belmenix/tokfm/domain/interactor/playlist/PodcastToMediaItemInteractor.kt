/*
 * Declares mapping a Podcast to a Media3 MediaItem, delivered through LiveData rather than
 * returned directly.
 */
package com.belmenix.tokfm.domain.interactor.playlist

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.Podcast
import androidx.media3.common.MediaItem

interface PodcastToMediaItemInteractor {
    fun map(podcast: Podcast): LiveData<MediaItem>
}
