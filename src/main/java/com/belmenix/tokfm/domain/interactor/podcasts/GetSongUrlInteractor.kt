/*
 * Declares a lookup for a podcast's song URL, with an optional token that defaults to null, whose
 * Resource may hold a null SongUrlDto.
 */
package com.belmenix.tokfm.domain.interactor.podcasts

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.model.SongUrlDto
import com.belmenix.tokfm.data.entity.Podcast
import resource.Resource

interface GetSongUrlInteractor {
    fun getSongUrl(podcast: Podcast, token: String? = null): LiveData<Resource<SongUrlDto?>>
}
