/*
 * Loads podcasts by id from the user API and turns the returned transfer objects into Podcast
 * entities through transformToPodcastInteractor. Single-id lookups go through CacheHelper.delegate
 * under a key made of KEY plus the id. Successful remote responses are stored as JSON under that
 * key and also pushed into podcastsRepository. Lookups of several ids call the API directly, with
 * no caching and no repository update.
 */
package com.belmenix.tokfm.domain.interactor.podcasts

import androidx.lifecycle.x_2
import cache.CacheHelper
import com.google.gson.reflect.TypeToken
import com.belmenix.tokfm.data.api.UserApi
import com.belmenix.tokfm.data.api.interceptor.TransformToPodcastInteractor
import com.belmenix.tokfm.data.api.model.PodcastDto
import com.belmenix.tokfm.data.api.utils.toBasicResponse
import com.belmenix.tokfm.data.api.utils.transformToPodcast
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.repository.impl.PodcastDetailsRepository
import app.livedata.map
import app.livedata.subscribe
import network.BasicResponse

class GetPodcastInteractorImpl(
    private val api: UserApi,
    private val podcastsRepository: PodcastDetailsRepository,
    private val transformToPodcastInteractor: TransformToPodcastInteractor
) : GetPodcastInteractor {
    /**
     * Yields only the first podcast of the converted list, or null when the response, its data or
     * the list is null or empty.
     */
    override fun get(id: String): x_2<Podcast> {
        return CacheHelper.delegate(key = "$KEY$id", typeOfT = object : TypeToken<BasicResponse<List<PodcastDto>>>() {}.type,
            remoteData = { gson ->
                api.get(id).toBasicResponse().also { response ->
                    response.subscribe { basicResponse ->
                        if (basicResponse.error == null && basicResponse.data != null) {
                            // This lambda writes the cache and repository only for a response with
                            // no error and non-null data.
                            CacheHelper.put("$KEY$id", gson.toJson(basicResponse))
                            podcastsRepository.update(
                                basicResponse.data.transformToPodcast(
                                    transformToPodcastInteractor
                                )
                            )
                        }
                    }
                }
            },
            onRemote = { response ->
                podcastsRepository.update(
                    response.data.transformToPodcast(transformToPodcastInteractor)
                )
            }).map { it?.data?.transformToPodcast(transformToPodcastInteractor)?.list?.firstOrNull() }
    }

    /**
     * Sends all ids as one comma-joined parameter, so ids a and b become "a,b", and returns the
     * whole converted list.
     */
    fun get(vararg id: String): x_2<List<Podcast>> =
        api.get(id.joinToString(",")).toBasicResponse().map {
            it?.data?.transformToPodcast(
                transformToPodcastInteractor
            )?.list
        }

    companion object {
        const val KEY = "get_podcast_interactor_key_"
    }
}
