/*
 * Declares what PodcastListFragment observes and calls: LiveData for the now-playing podcast, the
 * reverse flag and the playlist, plus commands for playback, downloads, playlist edits and
 * navigation.
 */
package com.belmenix.tokfm.presentation.screen.main.player

import android.app.Activity

import androidx.lifecycle.LiveData

import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.presentation.common.base.DownloadPodcastInterface

interface PodcastListViewModel {
    val nowPlayingPodcast: LiveData<Podcast>
    val reversedPlaylist: LiveData<Boolean>
    val currentPlayerPlaylist: LiveData<List<Podcast>>
    val downloadInterface: DownloadPodcastInterface

    fun setCurrentAndPlay(podcast: Podcast, position: Int, activity: Activity?)
    fun pause()
    fun deleteDownloadedPodcast(podcast: Podcast)
    fun reversePlaylist()
    fun addPodcastToPlaylist(podcast: Podcast, addAtBeginning: Boolean = false): LiveData<Boolean>
    fun removePodcastFromPlaylist(podcast: Podcast): LiveData<Boolean>
    /**
     * withMiniPlayer defaults to true; the fragment keeps that default and passes
     * podcast.recommended as fromRecommended.
     */
    fun navigateToPodcastDetails(
        playlist: ArrayList<Podcast>, podcast: Podcast?, playlistSettings: PlaylistSetting,
        fromRecommended: Boolean?, withMiniPlayer: Boolean = true, activity: Activity?
    )
}
