/*
 * Separate from Repository: accepts nullable news lists, closes single nullable items, and exposes
 * a news list as LiveData.
 */
package com.belmenix.tokfm.data.repository.impl

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.BreakingNews

interface FilteredBreakingNewsRepository {
    fun addBreakingNews(breakingNews: List<BreakingNews>?)
    fun closeBreakingNews(breakingNews: BreakingNews?)
    fun createLiveData(): LiveData<List<BreakingNews>>
}
