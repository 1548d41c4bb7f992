/*
 * Declares one operation that maps a list of podcasts to another list.
 */
package com.belmenix.tokfm.domain.interactor.podcasts

import com.belmenix.tokfm.data.entity.Podcast

interface CompleteListeningRemainingTimeInteractor {
    fun complete(podcasts: List<Podcast>): List<Podcast>
}
