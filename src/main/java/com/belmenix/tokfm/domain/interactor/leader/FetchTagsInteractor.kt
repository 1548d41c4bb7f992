/*
 * Declares three tag lookups: by podcast id, a popular set, and a free-text search. Each returns
 * LiveData holding a Resource list of TagDto.
 */
package com.belmenix.tokfm.domain.interactor.leader

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.model.TagDto
import resource.Resource

interface FetchTagsInteractor {
    fun fetch(podcastId: String): LiveData<Resource<List<TagDto>>>
    fun fetchPopular(): LiveData<Resource<List<TagDto>>>
    fun find(query: String): LiveData<Resource<List<TagDto>>>
}
