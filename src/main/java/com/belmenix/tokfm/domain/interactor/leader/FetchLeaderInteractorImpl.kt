package com.belmenix.tokfm.domain.interactor.leader

import androidx.lifecycle.LiveData
import app.livedata.observeForever
import com.belmenix.tokfm.data.api.Api
import com.belmenix.tokfm.data.api.model.LeaderDto
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.api.utils.toLeader
import com.belmenix.tokfm.data.entity.Leaders
import com.belmenix.tokfm.data.repository.impl.LeadersRepository
import resource.Resource

class FetchLeaderInteractorImpl(
    private val api: Api,
    private val leadersRepository: LeadersRepository
) : FetchLeaderInteractor {

    /**
     * Asks for the highlighted hosts. Not cached; a successful answer replaces the stored leaders,
     * an error leaves them as they were.
     */
    override fun fetch(): LiveData<Resource<List<LeaderDto>>> =
        api.getLeader().asLiveData().also {
            it.observeForever(listener = { resource ->
                if (resource.error == null) {
                    leadersRepository.update(Leaders(resource.data?.map { dto -> dto.toLeader() }))
                }
            })
        }
}
