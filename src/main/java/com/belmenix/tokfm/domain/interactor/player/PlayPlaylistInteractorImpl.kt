package com.belmenix.tokfm.domain.interactor.player

import android.content.Context
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.domain.player.PodcastController

class PlayPlaylistInteractorImpl(
    private val podcastController: PodcastController
) : PlayPlaylistInteractor {

    /**
     * Puts the podcasts into the player and starts the one whose id is [record]. Null entries are
     * left out.
     */
    override fun play(context: Context, wrappedPodcastList: List<Podcast?>, record: String) {
        podcastController.initPlaylist(context, wrappedPodcastList.filterNotNull(), record)
    }
}
