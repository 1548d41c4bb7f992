package com.belmenix.tokfm.presentation.screen.main.player

import android.app.Activity

import androidx.lifecycle.LiveData as c0_2

import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.presentation.common.base.DownloadPodcastInterface

interface PodcastListViewModel {
    val nowPlayingPodcast: c0_2<Podcast>
    val reversedPlaylist: c0_2<Boolean>
    val currentPlayerPlaylist: c0_2<List<Podcast>>
    val downloadInterface: DownloadPodcastInterface

    fun setCurrentAndPlay(podcast: Podcast, position: Int, activity: Activity?)
    fun pause()
    fun deleteDownloadedPodcast(podcast: Podcast)
    fun reversePlaylist()
    /**
     * addAtBeginning defaults to false, so callers that omit it get the false case.
     */
    fun addPodcastToPlaylist(podcast: Podcast, addAtBeginning: Boolean = false): c0_2<Boolean>
    fun removePodcastFromPlaylist(podcast: Podcast): c0_2<Boolean>
    /**
     * Because activity has no default and follows withMiniPlayer, a caller that omits
     * withMiniPlayer must pass activity by name.
     */
    fun navigateToPodcastDetails(
        playlist: ArrayList<Podcast>, podcast: Podcast?, playlistSettings: PlaylistSetting,
        fromRecommended: Boolean?, withMiniPlayer: Boolean = true, activity: Activity?
    )
}
