/*
 * Loads the podcast list for an id through ResponseCache, with a cache key built from a fixed
 * prefix and the id. A fresh load requests the API, turns the call into LiveData and runs
 * cacheAndUpdate on its values. Each value that has data and no error is stored as JSON under the
 * same key and converted into entities for PodcastDetailsRepository. get and cacheAndUpdate build
 * the key separately, so the two must stay identical or cached entries will never be found.
 */
package com.belmenix.tokfm.domain.interactor.podcasts

import androidx.lifecycle.LiveData
import app.cache.ResponseCache
import app.livedata.observeWith
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belmenix.tokfm.data.api.UserApi
import com.belmenix.tokfm.data.api.interceptor.TransformToPodcastInteractor
import com.belmenix.tokfm.data.api.model.PodcastDto
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.api.utils.toPodcastsEntity
import com.belmenix.tokfm.data.repository.impl.PodcastDetailsRepository
import resource.Resource

class GetPodcastFromApiInteractorImpl(
    private val api: UserApi,
    private val podcastsRepository: PodcastDetailsRepository,
    private val transformToPodcastInteractor: TransformToPodcastInteractor
) : GetPodcastFromApiInteractor {

    override fun get(id: String): LiveData<Resource<List<PodcastDto>>> {
        // For id "42" the key is "get_podcast_interactor_key_42".
        val key = "$KEY_GET_PODCAST_INTERACTOR$id"
        // The anonymous TypeToken subclass keeps the full generic type, so Gson can rebuild a
        // Resource of List<PodcastDto> from cached JSON.
        val type = object: TypeToken<Resource<List<PodcastDto>>>() {}.type

        return ResponseCache.fetchWithCache(key, type, { gson: Gson ->
            loadPodcasts(id, gson)
        }, { it: Resource<List<PodcastDto>> ->
            podcastsRepository.update(it.data.toPodcastsEntity(transformToPodcastInteractor))
        })
    }

    private fun loadPodcasts(id: String, gson: Gson): LiveData<Resource<List<PodcastDto>>> {
        val data = api.getPodcasts3(id).asLiveData()
        // Caching and the repository write happen here, as values arrive, not when the LiveData is
        // returned.
        data.observeWith { cacheAndUpdate(id, gson, it) }
        return data
    }

    private fun cacheAndUpdate(
        id: String,
        gson: Gson,
        it: Resource<List<PodcastDto>>
    ) {
        // Error or data-less responses are skipped, so they never replace a stored entry or reach
        // the repository.
        if (it.error == null && it.data != null) {
            val key = "$KEY_GET_PODCAST_INTERACTOR$id"
            // The whole Resource is serialized, matching the type that get hands to ResponseCache
            // for reading it back.
            ResponseCache.putCachedValue(key, gson.toJson(it))
            podcastsRepository.update(it.data.toPodcastsEntity(transformToPodcastInteractor))
        }
    }

    companion object {
        private const val KEY_GET_PODCAST_INTERACTOR = "get_podcast_interactor_key_"
    }
}
