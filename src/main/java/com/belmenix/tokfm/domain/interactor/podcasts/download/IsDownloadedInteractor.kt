/*
 * Contract exposing, per podcast id, a LiveData count of downloads.
 */
package com.belmenix.tokfm.domain.interactor.podcasts.download

import androidx.lifecycle.LiveData

interface IsDownloadedInteractor {
    fun numberDownloaded(idPodcast: String): LiveData<Int>
}
