/*
 * Contract for podcast actions shared by screens: pausing, and navigating to a program, to podcast
 * details or to the player. Navigation takes the calling Activity, a list of podcasts and a
 * PlaylistSetting. Player navigation defaults to PlaylistAction.PLAY with no chosen podcast.
 */
package com.belmenix.tokfm.presentation.common.base

import android.app.Activity
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.presentation.screen.main.player.PlaylistAction
import com.belmenix.tokfm.presentation.screen.main.player.PlaylistSetting
import java.util.ArrayList

interface BasePodcastViewModel {
    fun pause()
    fun navigateToProgram(podcastId: String?, activity: Activity)
    fun navigateToPodcastDetails(
        podcasts: ArrayList<Podcast>,
        podcast: Podcast,
        playlistSetting: PlaylistSetting,
        autoDownload: Boolean?,
        startPositionList: Boolean = true,
        activity: Activity
    )

    fun navigateToPodcastPlayer(
        list: ArrayList<Podcast>,
        podcast: Podcast? = null,
        action: PlaylistAction = PlaylistAction.PLAY,
        setting: PlaylistSetting,
        activity: Activity
    )
}
