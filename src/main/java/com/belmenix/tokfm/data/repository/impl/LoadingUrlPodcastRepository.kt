/*
 * Repository of a nullable Podcast, so get may return null.
 */
package com.belmenix.tokfm.data.repository.impl

import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.repository.Repository

interface LoadingUrlPodcastRepository : Repository<Podcast?>
