/*
 * Declares reading a StreamStatusDto and an unlock action, each reported through LiveData of
 * Resource.
 */
package com.belmenix.tokfm.domain.interactor.stream

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.model.StreamStatusDto
import resource.Resource

interface StreamStatusInteractor {

    fun get(): LiveData<Resource<StreamStatusDto>>

    fun unlock(): LiveData<Resource<Unit>>
}
