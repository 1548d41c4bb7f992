/*
 * Contract for reading downloaded-podcast records: two plain lists, each also offered as LiveData,
 * a nullable lookup of one record by Podcast or by id string, and a LiveData total of file sizes.
 */
package com.belmenix.tokfm.domain.interactor.podcasts.download

import androidx.lifecycle.LiveData
import app.db.DownloadPodcastDbEntity
import com.belmenix.tokfm.data.entity.Podcast

interface GetDownloadedPodcastInteractor {
    fun getAllDownloaded(): List<DownloadPodcastDbEntity>
    fun getAllDownloadedLiveData(): LiveData<List<DownloadPodcastDbEntity>>

    fun getAll(): List<DownloadPodcastDbEntity>
    fun getAllListLiveData(): LiveData<List<DownloadPodcastDbEntity>>

    fun getDownloadPodcast(podcast: Podcast): DownloadPodcastDbEntity?
    fun getDownloadPodcast(idPodcast: String): DownloadPodcastDbEntity?
    fun getFilesSize(): LiveData<Long>
}
