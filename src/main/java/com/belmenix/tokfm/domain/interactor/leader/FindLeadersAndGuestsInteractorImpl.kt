package com.belmenix.tokfm.domain.interactor.leader

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.livedata.observeForever
import com.belmenix.tokfm.data.api.Api
import com.belmenix.tokfm.data.api.model.LeadersAndGuestsDto
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.api.utils.toLeader
import com.belmenix.tokfm.data.entity.Leader
import com.belmenix.tokfm.data.entity.Leaders
import com.belmenix.tokfm.data.repository.impl.LeadersAndGuestsRepository
import resource.Resource

class FindLeadersAndGuestsInteractorImpl(
    private val api: Api,
    private val leadersAndGuestsRepository: LeadersAndGuestsRepository
) : FindLeadersAndGuestsInteractor {

    /**
     * Hosts and guests whose names match the query, at most [limit] of each. A successful answer
     * is stored as one list, hosts first and then guests; an error leaves the stored list as it was.
     */
    override fun find(query: String): LiveData<Resource<LeadersAndGuestsDto?>> {
        val response = api.getLeadersAndGuests(query, limit).asLiveData()
        response.observeForever(listener = { resource ->
            if (resource.error == null) {
                val leaders = resource.data?.leaders?.map { it.toLeader() } ?: emptyList()
                val guests = resource.data?.guests?.map { Leader(it.guestId, it.guestFirstName, it.guestSecondName) } ?: emptyList()
                leadersAndGuestsRepository.update(Leaders(leaders + guests))
            }
        })
        return MediatorLiveData<Resource<LeadersAndGuestsDto?>>().apply {
            addSource(response) { value = it }
        }
    }

    companion object {
        /** Maximum number of hosts (and of guests) asked for, sent as text. */
        private const val limit = "6"
    }
}
