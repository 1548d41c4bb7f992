package com.belmenix.tokfm.presentation.screen.main.popup

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.PodcastMetadata
import com.belmenix.tokfm.presentation.screen.main.player.PlaylistSetting
import java.util.ArrayList

/**
 * Contract for the podcast bottom popup; list changes return LiveData that reports success as a
 * Boolean once the operation finishes.
 */
internal interface BottomPopupPodcastViewModel {
    // Property for podcast metadata
    //
    val metaData: LiveData<Map<String, PodcastMetadata>>

    // Property for podcast metadata
    //
    fun setMetaData(data: LiveData<Map<String, PodcastMetadata>>)

    // Property for podcast full data
    //
    val podcastDetails: MutableLiveData<Podcast>

    // Property for podcast full data
    //
    fun setPodcastDetails(data: MutableLiveData<Podcast>)

    // Start podcast details activity
    //
    fun navigateToPodcastDetails(
        filterPodcasts: ArrayList<Podcast>,
        podcast: Podcast,
        filterMode: PlaylistSetting,
        activity: Activity
    )

    // Start podcast share
    //
    fun navigateToShare(
        podcast: Podcast,
        title: String,
        text: String,
        videoShareUrl: String,
        activity: Activity
    )

    // Load podcast details for given podcast id
    //
    fun getPodcastDetails(podcastId: String): LiveData<Podcast>

    // Add podcast to next up list
    //
    fun addPodcastToPlaylist(podcast: Podcast): LiveData<Boolean>

    // Remove podcast from next up list
    //
    fun removePodcastFromPlaylist(podcast: Podcast): LiveData<Boolean>

    // Add podcast to history list
    //
    fun addPodcastToHistory(podcast: Podcast): LiveData<Boolean>

    // Remove podcast from history list
    //
    fun removePodcastFromHistory(podcast: Podcast): LiveData<Boolean>

    // Add/remove podcast to/from user's favourites
    //
    fun clickFollowPodcast(podcast: Podcast, activity: Activity, add: Boolean): LiveData<Boolean>

    /**
     * Fire-and-forget: returns nothing, so callers get no result for the share event.
     */
    fun sendUserComShareEvent(podcast: Podcast)
}
