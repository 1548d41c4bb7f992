package com.belmenix.tokfm.domain.interactor.news

import androidx.lifecycle.LiveData
import app.livedata.map
import com.belmenix.tokfm.data.api.Api
import com.belmenix.tokfm.data.api.model.BreakingNewsDto
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.entity.BreakingNews
import com.belmenix.tokfm.data.repository.impl.FilteredBreakingNewsRepository
import com.belmenix.tokfm.domain.utils.ThreadHelper
import resource.Resource

class GetBreakingNewsInteractorImpl(
    private val api: Api,
    private val filteredBreakingNewsRepository: FilteredBreakingNewsRepository
) : GetBreakingNewsInteractor {

    /**
     * Fetches the breaking news of every type. A successful answer goes to the repository (which
     * leaves out the news the user closed) whether or not anyone observes the result; an error
     * leaves the shown news as they were.
     */
    override fun fetch(): LiveData<Resource<List<BreakingNews>>> {
        val result = api.getBreakingNews(null).asLiveData()
            .map { Resource(it.data?.map(::toBreakingNews), it.error) }
        // The repository sets its value directly, so the hook runs on the main thread.
        ThreadHelper.runOnMainThread {
            result.observeForever { resource ->
                if (resource.error == null) filteredBreakingNewsRepository.addBreakingNews(resource.data ?: emptyList())
            }
        }
        return result
    }

    private fun toBreakingNews(dto: BreakingNewsDto) = BreakingNews(
        breakingNewsDataFrom = dto.breakingNewsDataFrom,
        breakingNewsHourFrom = dto.breakingNewsHourFrom,
        breakingNewsContent = dto.breakingNewsContent,
        breakingNewsId = dto.breakingNewsId,
        breakingNewsTypeId = dto.breakingNewsTypeId,
        breakingNewsTypeText = dto.breakingNewsTypeText,
        breakingNewsUrl = dto.breakingNewsUrl
    )
}
