/*
 * Declares one no-argument call whose LiveData emits a Resource wrapping a NowPlayingDto.
 */
package com.belmenix.tokfm.domain.interactor.podcasts

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.model.NowPlayingDto
import resource.Resource

interface GetNowPlayingInteractor {
    fun get(): LiveData<Resource<NowPlayingDto>>
}
