/*
 * Declares what a profile dialog reads and triggers: observable download counts and total file
 * size, a playlist count, bulk removal of downloads or playlist entries, and settings navigation.
 */
package com.belmenix.tokfm.presentation.screen.main.profile

import android.app.Activity

import androidx.lifecycle.LiveData

interface ProfileDialogViewModel {
    val downloadedCount: LiveData<Int>

    val listenedPodcastFromDownloadedCount: LiveData<Int>

    val filesSize: LiveData<Long>

    fun playlistPodcastCount(): Int

    fun removeListenedPodcastFromDownloaded()

    fun removeAllDownloaded()

    fun navigateToSettings(activity: Activity)

    fun removeAllPodcastsFromPlaylist(): LiveData<Boolean>
}
