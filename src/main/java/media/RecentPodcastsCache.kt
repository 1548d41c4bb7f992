/*
 * Loads the first page of podcasts from the factory's data source, stores the list in podcasts and
 * hands it to the caller's callback.
 */
package media

import android.util.Log
import androidx.paging.PageKeyedDataSource
import app.paging.NetworkPositionalDataSource as StatefulPageKeyedDataSource
import app.paging3.CategoryPodcastsSourceFactory
import com.belmenix.tokfm.data.entity.Podcast

/** Caches the latest podcasts loaded from the paged data source. */
class RecentPodcastsCache(latestPodcastsDSF: CategoryPodcastsSourceFactory) {
    companion object

    /**
     * Null until the first load returns; each later load replaces the whole list.
     */
    var podcasts: List<Podcast>? = null

    /**
     * The cast happens when the cache is built, so a factory holding another data source type
     * fails at construction.
     */
    private val dataSource = latestPodcastsDSF.dataSource as StatefulPageKeyedDataSource<Podcast>

    fun loadRecentPodcasts(results: (List<Podcast>) -> Unit) {
        // Asks for 50 items with placeholders off; results arrive through PodcastPagingCallback,
        // possibly after this call returns.
        dataSource.loadInitial(
            PageKeyedDataSource.LoadInitialParams(50, false),
            PodcastPagingCallback { onRecentsLoaded(results, it) }
        )
    }

    private fun onRecentsLoaded(results: (List<Podcast>) -> Unit, podcasts: List<Podcast>) {
        Log.d("n7.AutoTree", "Adding recents to cache, size: ${podcasts.size}")
        this.podcasts = podcasts
        results(podcasts)
    }

    class PodcastPagingCallback(private val callback: (List<Podcast>) -> Unit) :
        PageKeyedDataSource.LoadInitialCallback<Int, Podcast>() {

        /**
         * Both overloads drop position, counts and page keys, passing on only the data.
         */
        override fun onResult(
            data: List<Podcast>,
            position: Int,
            totalCount: Int,
            previousPageKey: Int?,
            nextPageKey: Int?
        ) {
            callback(data)
        }

        override fun onResult(data: List<Podcast>, previousPageKey: Int?, nextPageKey: Int?) {
            callback(data)
        }
    }
}
