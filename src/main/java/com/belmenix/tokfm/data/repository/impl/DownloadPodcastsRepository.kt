/*
 * Gives DownloadPodcasts its own repository type by extending Repository without adding members.
 */
package com.belmenix.tokfm.data.repository.impl

import com.belmenix.tokfm.domain.model.DownloadPodcasts
import com.belmenix.tokfm.data.repository.Repository

interface DownloadPodcastsRepository : Repository<DownloadPodcasts>
