/*
 * Loads tag lists from the Api and mirrors each error-free result into one of three repositories:
 * podcast tags, popular tags or found tags. Each method turns an Api call into LiveData and
 * attaches a listener with observeForever. When the Resource has no error, the listener converts
 * its data with toTags and updates the matching repository. Podcast tags also go through
 * ResponseCache under a per-podcast key. Its save callback updates the same repository from
 * whatever Resource ResponseCache passes in. The popular and search lookups go straight to the Api
 * with no cache.
 */
package com.belmenix.tokfm.domain.interactor.leader

import androidx.lifecycle.LiveData
import app.cache.ResponseCache
import app.livedata.observeForever
import com.google.gson.reflect.TypeToken
import com.belmenix.tokfm.data.api.Api
import com.belmenix.tokfm.data.api.model.TagDto
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.api.utils.toTags
import com.belmenix.tokfm.data.entity.Tags
import com.belmenix.tokfm.data.repository.impl.FoundTagsRepository
import com.belmenix.tokfm.data.repository.impl.PodcastTagsRepository
import com.belmenix.tokfm.data.repository.impl.PopularTagsRepository
import resource.Resource

class FetchTagsInteractorImpl(
    private val api: Api,
    private val popularTagsRepository: PopularTagsRepository,
    private val podcastTagsRepository: PodcastTagsRepository,
    private val foundTagsRepository: FoundTagsRepository
) : FetchTagsInteractor {

    /**
     * The limit is kept as text because api.getTags takes it as a String; find is the only method
     * that uses it.
     */
    private val tagsLimit = "6"

    override fun fetch(podcastId: String): LiveData<Resource<List<TagDto>>> {
        return ResponseCache.fetchWithCache(
            cache_key + podcastId,
            object : TypeToken<Resource<List<TagDto>>>() {}.type,
            request = { gson ->
                api.getPodcastTags(podcastId).asLiveData().also {
                    // The listener is attached here, not left to callers, so the cache write and
                    // the repository update are tied to the request itself.
                    it.observeForever(listener = { resource ->
                        if (resource.error == null) {
                            // Successful responses are stored as JSON under the podcast's cache key
                            ResponseCache.putCachedValue(cache_key + podcastId, gson.toJson(resource))
                            // A successful response with null data still overwrites
                            // podcastTagsRepository, replacing it with an empty Tags.
                            podcastTagsRepository.update(
                                resource.data?.toTags() ?: Tags()
                            )
                        }
                    })
                }
            },
            save = {
                podcastTagsRepository.update(
                    it.data?.toTags() ?: Tags()
                )
            }
        )
    }

    override fun fetchPopular(): LiveData<Resource<List<TagDto>>> =
        api.getRandomTags().asLiveData().also {
            it.observeForever(listener = { resource ->
                if (resource.error == null) {
                    // Null data on an error-free response clears the popular tags to an empty Tags
                    // rather than leaving the old ones.
                    popularTagsRepository.update(resource.data?.toTags() ?: Tags())
                }
            })
        }

    override fun find(query: String): LiveData<Resource<List<TagDto>>> {
        // Errors stay inside the returned Resource for the caller to handle; only error-free
        // results reach foundTagsRepository.
        return api.getTags(query, tagsLimit).asLiveData()
            .also {
                it.observeForever(listener = {
                    if (it.error == null) {
                        foundTagsRepository.update(
                            it.data?.toTags() ?: Tags()
                        )
                    }
                })
            }
    }

    companion object {
        /**
         * Prefix for per-podcast cache keys. For podcast id "42", the key is
         * fetch_tags_interactor_key_42, used both for the lookup and for putCachedValue.
         */
        private const val cache_key = "fetch_tags_interactor_key_"
    }
}
