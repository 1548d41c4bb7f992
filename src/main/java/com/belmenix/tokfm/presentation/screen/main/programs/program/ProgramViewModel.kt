/*
 * Contract the program detail screen uses on top of BasePodcastViewModel: loading a program and
 * its paged podcasts, toggling favourites, playlist and download actions, a login check and
 * navigation. Results come back as LiveData, so callers observe them rather than read values
 * directly.
 */
package com.belmenix.tokfm.presentation.screen.main.programs.program

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.presentation.common.base.BasePodcastViewModel
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import paging.PagingLiveData

interface ProgramViewModel : BasePodcastViewModel {
    /**
     * isPremium defaults to false for callers that omit it.
     */
    fun addPodcastToPlaylist(podcast: Podcast, isPremium: Boolean = false): LiveData<Boolean>
    fun clickFavourites(program: Program, activity: Activity?)
    fun deleteDownloadedPodcast(podcast: Podcast)
    fun fetchPodcasts(programId: String): PagingLiveData<Podcast>
    fun isUserLoggedOrSubscribed(): Boolean
    fun loadData(id: String?, owner: Fragment): LiveData<Program?>
    fun navigateToDownloads(activity: MainActivity)
    fun navigateToFoundQuery(constraint: String, activity: Activity)
    fun navigateToSelling(activity: Activity?)
    fun removePodcastFromPlaylist(podcast: Podcast): LiveData<Boolean>

    val favourites: LiveData<List<String>>
}
