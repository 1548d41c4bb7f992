/*
 * Builds paging sources for a podcast search by person, sending the search text to the API with a
 * page size and an offset. Each source fetches SearchPodcastsDto pages, and convertResponse maps
 * their records to Podcast items. When a page has offset "0", it also logs the search and its
 * total to analytics and sends a user event. Each source gets a ResponseCache.CacheContainer keyed
 * by the search text.
 */
package com.belmenix.tokfm.domain.factory

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingSourceFactory
import app.cache.ResponseCache
import com.google.gson.reflect.TypeToken
import com.belmenix.tokfm.data.api.UserApi
import com.belmenix.tokfm.data.api.interceptor.TransformToPodcastInteractor
import com.belmenix.tokfm.data.api.model.SearchPodcastsDto
import com.belmenix.tokfm.data.api.utils.toPodcasts
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.usercom.UserComEventSearchTok
import com.belmenix.tokfm.domain.interactor.UserComInteractor
import com.belmenix.tokfm.domain.interactor.analitics.FirebaseAnalyticsInteractor
import paging.CachedPagingSource
import app.paging3.PageParams
import retrofit2.Call
import app.text.SearchSource

class FindPodcastsWithPersonSourceFactory(
    private val api: UserApi,
    private val firebaseAnalyticsInteractor: FirebaseAnalyticsInteractor,
    private val context: Context,
    private val text: String,
    private val transformToPodcastInteractor: TransformToPodcastInteractor,
    private val userComInteractor: UserComInteractor
) : PagingSourceFactory<Int, Podcast> {
    override fun invoke(): PagingSource<Int, Podcast> {
        // The search text is part of the key, so each query gets its own container key.
        val key = "find_podcasts_with_person_source_factory_key_${text}"
        val listType = object : TypeToken<List<Podcast>>() {}.type

        val container = ResponseCache.CacheContainer(key, listType)

        return object : CachedPagingSource<SearchPodcastsDto, Podcast>(container) {
            // params.key is sent where the first page sends 0, so it serves as the offset of the
            // next page.
            override fun fetchNextPage(params: PageParams<Int>): Call<SearchPodcastsDto> =
                api.findPodcastsWithLeadersOrGuests2(text, params.pageSize, params.key)

            override fun fetchFirstPage(params: PageParams<Int>): Call<SearchPodcastsDto> =
                api.findPodcastsWithLeadersOrGuests2(text, params.pageSize, 0)

            override fun convertResponse(inputValue: SearchPodcastsDto): List<Podcast> {
                // The search result is reported only once, for the first page
                if (inputValue.offset == "0") {
                    firebaseAnalyticsInteractor.logSearchResult(
                        context,
                        text,
                        inputValue.total,
                        SearchSource.PERSON,
                        "SearchFoundFragment"
                    )

                    userComInteractor.sendEvent(
                        UserComEventSearchTok(
                            inputValue.total,
                            text,
                            SearchSource.PERSON
                        )
                    )
                }
                // Records are mapped on every page, after any reporting on the first one.
                return inputValue.records.toPodcasts(transformToPodcastInteractor)
            }
        }
    }

    companion object
}
