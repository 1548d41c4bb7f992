/*
 * Builds Paging sources that search podcasts by the most recently stored search phrase. The phrase
 * is taken from the last row of the last-searched-tags table. It is read once at invoke for the
 * cache key, and read again on every fetch and when the first page is converted. Responses are
 * mapped to Podcast entities. The response with offset "0" also logs the search to Firebase and
 * sends a UserCom search event.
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
import com.belmenix.tokfm.data.database.AppDatabase
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.usercom.UserComEventSearchTok
import com.belmenix.tokfm.domain.interactor.UserComInteractor
import com.belmenix.tokfm.domain.interactor.analitics.FirebaseAnalyticsInteractor
import paging.CachedPagingSource
import retrofit2.Call

class FindPodcastsByQuerySourceFactory(
    private val api: UserApi,
    private val db: AppDatabase,
    private val firebaseAnalyticsInteractor: FirebaseAnalyticsInteractor,
    private val context: Context,
    private val transformToPodcastInteractor: TransformToPodcastInteractor,
    private val userComInteractor: UserComInteractor
) : PagingSourceFactory<Int, Podcast> {

    override fun invoke(): PagingSource<Int, Podcast> {
        // With no stored search, search is null and the string template gives a key ending in
        // "null", so all phrase-less sources share one cache entry.
        val search = db.lastSearchedTagsDao().getAllAsList().lastOrNull()

        return object : CachedPagingSource<SearchPodcastsDto, Podcast>(
            ResponseCache.CacheContainer(
                "find_podcasts_by_query_source_factory_key_${search?.phrase}",
                InvokeTypeToken().type
            )
        ) {
            // Reads the phrase again for every page and falls back to an empty string, but unlike
            // fetchFirstPage it still sends the request when the phrase is empty.
            override fun fetchNextPage(params: PageParams<Int>): Call<SearchPodcastsDto> {
                return api.findPodcasts(
                    db.lastSearchedTagsDao().getAllAsList().lastOrNull()?.phrase ?: "",
                    params.pageSize,
                    params.key
                )
            }

            override fun fetchFirstPage(params: PageParams<Int>): Call<SearchPodcastsDto>? {
                val search = db.lastSearchedTagsDao().getAllAsList().lastOrNull()?.phrase ?: ""
                // Without a stored phrase there is nothing to request.
                return if (search.isNotEmpty()) {
                    // Passes params.key here, whereas the programs and tag factories pass 0 for
                    // their first page.
                    api.findPodcasts(
                        search,
                        params.pageSize,
                        params.key
                    )
                } else {
                    null
                }
            }

            override fun convertResponse(inputValue: SearchPodcastsDto): List<Podcast> {
                // The offset arrives as a string, so only the literal "0" triggers analytics;
                // later pages with offsets such as "8" skip both reports.
                if (inputValue.offset == "0") {
                    // Reads the phrase from the database again instead of reusing the value
                    // captured in invoke.
                    val search = db.lastSearchedTagsDao().getAllAsList().lastOrNull()?.phrase ?: ""
                    firebaseAnalyticsInteractor.logSearchResult(
                        context,
                        search,
                        inputValue.total,
                        SearchSource.FRAZA,
                        "SearchFoundFragment"
                    )
                    userComInteractor.sendEvent(
                        UserComEventSearchTok(
                            numberOfResults = inputValue.total,
                            searchTerm = search,
                            searchType = SearchSource.FRAZA
                        )
                    )
                }
                return inputValue.records.toPodcasts(
                    transformToPodcastInteractor
                )
            }
        }
    }

    /**
     * Keeps the List<Podcast> type available at runtime for the cache container, in the same way
     * as the programs factory.
     */
    private class InvokeTypeToken : TypeToken<List<Podcast>>()

    companion object {
        const val PAGE_SIZE = 8
    }
}
