/*
 * Repository contract specialised to Podcasts; adds no members of its own.
 */
package com.belmenix.tokfm.data.repository.impl

import com.belmenix.tokfm.data.entity.Podcasts
import com.belmenix.tokfm.data.repository.Repository

interface PodcastDetailsRepository : Repository<Podcasts>
