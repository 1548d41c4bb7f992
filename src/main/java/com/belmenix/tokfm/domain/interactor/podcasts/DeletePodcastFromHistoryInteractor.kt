/*
 * Declares a delete operation keyed only by a string id, returning nothing.
 */
package com.belmenix.tokfm.domain.interactor.podcasts

interface DeletePodcastFromHistoryInteractor {
    fun delete(id: String)
}
