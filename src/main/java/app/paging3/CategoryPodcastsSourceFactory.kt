package app.paging3

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import app.livedata.map
import app.paging.NetworkPositionalDataSource
import com.belmenix.tokfm.data.api.UserApi
import com.belmenix.tokfm.data.api.interceptor.TransformToPodcastInteractor
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.api.utils.toPodcasts
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.preferences.Preferences
import resource.Resource

/**
 * Paging 2 factory of the newest podcasts in the topics and content sources the user picked (the
 * "recent" list outside the app screens, e.g. in the car). The first source is built right away,
 * so [dataSource] can be loaded directly without a paged list.
 */
class CategoryPodcastsSourceFactory(
    private val userApi: UserApi,
    private val prefs: Preferences,
    private val transformToPodcastInteractor: TransformToPodcastInteractor,
) : PagingSourceFactoryBase<Podcast>() {

    private fun fetch(limit: Int, offset: Int): LiveData<Resource<List<Podcast>>> =
        userApi.getLatestPodcasts(
            categoryIds = prefs.categoryId?.joinToString(",")?.ifEmpty { null },
            contentSourceIds = prefs.contentSourceId?.joinToString(",")?.ifEmpty { null },
            limit = limit,
            offset = offset
        ).asLiveData().map { Resource(it.data?.toPodcasts(transformToPodcastInteractor), it.error) }

    override fun createDataSource(): DataSource<Int, Podcast> =
        object : NetworkPositionalDataSource<Podcast>(networkState) {
            override fun fetchInitial(params: LoadInitialParams<Int>) = fetch(params.requestedLoadSize, position)

            // The first load takes three pages, so page key 1 asks for page 3 (offset counts pages of limit).
            override fun fetchAfter(params: LoadParams<Int>) = fetch(params.requestedLoadSize, params.key + 2)
        }

    init {
        create()
    }
}
