/*
 * Declares starting playback from a Context, a Podcast list whose entries may be null, and a
 * record string.
 */
package com.belmenix.tokfm.domain.interactor.player

import android.content.Context
import com.belmenix.tokfm.data.entity.Podcast

interface PlayPlaylistInteractor {

    fun play(context: Context, wrappedPodcastList: List<Podcast?>, record: String)
}
