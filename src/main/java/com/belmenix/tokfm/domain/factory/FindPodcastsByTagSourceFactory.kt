/*
 * Builds Paging sources that search podcasts by a fixed tag text given at construction. The text
 * forms part of the cache key and is also the query for every page. The first page always requests
 * key 0. Responses become Podcast entities, and the response with offset "0" also reports the
 * search to Firebase and UserCom with SearchSource.TAG.
 */
package com.belmenix.tokfm.domain.factory

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingSourceFactory
import app.cache.ResponseCache
import app.paging3.PageParams
import app.text.SearchSource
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
import retrofit2.Call

class FindPodcastsByTagSourceFactory(
    private val api: UserApi,
    private val firebaseAnalyticsInteractor: FirebaseAnalyticsInteractor,
    private val context: Context,
    private val text: String,
    private val transformToPodcastInteractor: TransformToPodcastInteractor,
    private val userComInteractor: UserComInteractor
) : PagingSourceFactory<Int, Podcast> {
    /**
     * Because text is fixed, every invoke reuses the same cache key; for example, the text "jazz"
     * gives find_podcasts_by_tag_source_factory_key_jazz.
     */
    override fun invoke(): PagingSource<Int, Podcast> =
        object : CachedPagingSource<SearchPodcastsDto, Podcast>(
            ResponseCache.CacheContainer(
                "find_podcasts_by_tag_source_factory_key_$text",
                InvokeTypeToken().type
            )
        ) {
            override fun fetchNextPage(params: PageParams<Int>): Call<SearchPodcastsDto> =
                api.findPodcastsByTag(
                    text,
                    params.pageSize,
                    params.key
                )

            // Ignores params.key and passes 0, so the first page starts at key 0 even when a
            // different key is supplied.
            override fun fetchFirstPage(params: PageParams<Int>): Call<SearchPodcastsDto> =
                api.findPodcastsByTag(
                    text,
                    params.pageSize,
                    0
                )

            override fun convertResponse(inputValue: SearchPodcastsDto): List<Podcast> {
                // Reports the analytics only for the response at offset "0"; total is passed as
                // the server sent it, even when records is empty.
                if (inputValue.offset == "0") {
                    // The named arguments follow the same order as the positional call in the
                    // query factory: context, search, total, source, class name.
                    firebaseAnalyticsInteractor.logSearchResult(
                        context = context,
                        search = text,
                        total = inputValue.total,
                        source = SearchSource.TAG,
                        className = "SearchFoundFragment"
                    )
                    userComInteractor.sendEvent(
                        UserComEventSearchTok(
                            numberOfResults = inputValue.total,
                            searchTerm = text,
                            searchType = SearchSource.TAG
                        )
                    )
                }

                return inputValue.records.toPodcasts(
                    transformToPodcastInteractor
                )
            }
        }

    /**
     * Keeps the List<Podcast> type available at runtime, since Gson's TypeToken needs a subclass
     * to retain the type argument.
     */
    private class InvokeTypeToken : TypeToken<List<Podcast>>()

    companion object {
        const val PAGE_SIZE = 8
    }
}
