/*
 * Holds the current breaking-news list in memory and publishes it after dropping every item whose
 * breakingNewsId is stored in the database as closed. addBreakingNews replaces the held list,
 * while closeBreakingNews records one item as closed and filters the held list again. Both assign
 * LiveData.value directly, so they have to be called on the main thread.
 */
package app.repo

import androidx.lifecycle.MutableLiveData
import com.belmenix.tokfm.data.database.AppDatabase
import com.belmenix.tokfm.data.entity.BreakingNews
import com.belmenix.tokfm.data.repository.impl.FilteredBreakingNewsRepository
import app.db.BreakingNewsDbEntity

class FilteredBreakingNewsRepositoryImpl(private val db: AppDatabase) : FilteredBreakingNewsRepository {

    private val liveData = MutableLiveData<List<BreakingNews>>()
    private var breakingNews: List<BreakingNews> = ArrayList()

    override fun createLiveData(): MutableLiveData<List<BreakingNews>> = liveData

    override fun addBreakingNews(breakingNews: List<BreakingNews>?) {
        // Replaces the held list rather than appending to it; a null argument leaves an empty
        // list.
        this.breakingNews = mergeBreakingNews(breakingNews)
        liveData.value = this.breakingNews
    }

    // Leaves out the news whose ids are already stored as closed.
    fun mergeBreakingNews(breakingNews: List<BreakingNews>?): List<BreakingNews> {
        val closedBreakingNews = db.breakingNewsDao().getAllList()
        val finalBreakingNews = mutableListOf<BreakingNews>()
        val breakingNewsNotClosed = mutableListOf<BreakingNews>()
        // When nothing is closed, the input is copied as is. When the input is null or empty,
        // control falls to the else branch, which also ends in an empty list.
        if (closedBreakingNews.isEmpty() && breakingNews.isNullOrEmpty().not()) {
            finalBreakingNews.addAll(0, breakingNews!!)
            return finalBreakingNews
        } else {
            breakingNews?.forEach {
                // Input order is kept. Example: closed ids [2] and input ids [1, 2, 3] give [1,
                // 3].
                if (closedBreakingNews.map { it.breakingNewsId }.contains(it.breakingNewsId).not()) {
                    breakingNewsNotClosed.add(it)
                }
            }
        }
        if (breakingNewsNotClosed.isNotEmpty()) {
            finalBreakingNews.addAll(0, breakingNewsNotClosed)
        }
        return finalBreakingNews
    }

    override fun closeBreakingNews(breakingNews: BreakingNews?) {
        // A null argument does nothing: it inserts no row and publishes nothing.
        breakingNews?.let {
            db.breakingNewsDao().insert(
                    BreakingNewsDbEntity(
                            breakingNewsId = it.breakingNewsId,
                            breakingNewsDataFrom = it.breakingNewsDataFrom,
                            breakingNewsHourFrom = it.breakingNewsHourFrom,
                            breakingNewsContent = it.breakingNewsContent,
                            breakingNewsTypeId = it.breakingNewsTypeId,
                            breakingNewsTypeText = it.breakingNewsTypeText
                    )
            )
            // Filters the held list again after the insert, so the item just closed drops out of
            // what observers see.
            this.breakingNews = mergeBreakingNews(this.breakingNews)
            liveData.value = this.breakingNews
        }
    }
}
