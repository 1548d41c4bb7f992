/*
 * Contract for mapping a PodcastDto into a Podcast entity.
 */
package com.belmenix.tokfm.data.api.interceptor

import com.belmenix.tokfm.data.api.model.PodcastDto
import com.belmenix.tokfm.data.entity.Podcast

interface TransformToPodcastInteractor {
    fun transform(podcastDto: PodcastDto): Podcast
}
