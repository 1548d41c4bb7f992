package app.paging3

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import app.livedata.map
import app.paging.NetworkPositionalDataSource
import com.belmenix.tokfm.data.api.Api
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.api.utils.toPrograms
import com.belmenix.tokfm.data.database.AppDatabase
import com.belmenix.tokfm.data.entity.Program
import resource.Resource

/**
 * Paging 2 factory of the programs (series) matching the phrase searched last. The phrase is read
 * from the last-searched table on every request; with none stored an empty query is sent.
 */
class SeriesProgramsSourceFactory(
    private val api: Api,
    private val db: AppDatabase,
) : PagingSourceFactoryBase<Program>() {

    private fun fetch(limit: Int, offset: Int): LiveData<Resource<List<Program>>> {
        val query = db.lastSearchedTagsDao().getAllAsList().lastOrNull()?.phrase ?: ""
        return api.getSeries(query = query, limit = limit, offset = offset)
            .asLiveData()
            .map { Resource(it.data?.toPrograms(false), it.error) }
    }

    override fun createDataSource(): DataSource<Int, Program> =
        object : NetworkPositionalDataSource<Program>(networkState) {
            override fun fetchInitial(params: LoadInitialParams<Int>) = fetch(params.requestedLoadSize, position)

            // The first load takes three pages, so page key 1 asks for page 3 (offset counts pages of limit).
            override fun fetchAfter(params: LoadParams<Int>) = fetch(params.requestedLoadSize, params.key + 2)
        }
}
