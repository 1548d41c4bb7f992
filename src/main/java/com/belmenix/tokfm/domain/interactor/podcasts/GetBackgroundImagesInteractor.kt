/*
 * Declares one no-argument call whose LiveData emits a Resource wrapping a single
 * BackgroundImagesDto.
 */
package com.belmenix.tokfm.domain.interactor.podcasts

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.model.BackgroundImagesDto
import resource.Resource

interface GetBackgroundImagesInteractor {
    fun get(): LiveData<Resource<BackgroundImagesDto>>
}
