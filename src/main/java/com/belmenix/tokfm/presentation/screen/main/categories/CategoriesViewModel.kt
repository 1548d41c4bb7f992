/*
 * Contract for the categories screen: two catalogs, tellaDex and categories, each exposed as
 * nullable LiveData beside a LiveData set of selected filter strings that the update and remove
 * methods change. The fetch methods hand back only a LiveData<Boolean>; the catalogs themselves
 * are exposed solely through the two catalog fields.
 */
package com.belmenix.tokfm.presentation.screen.main.categories

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.Categories
import com.belmenix.tokfm.data.entity.TellaDex
import com.belmenix.tokfm.presentation.screen.main.MainActivity

interface CategoriesViewModel {
    val tellaDex: LiveData<TellaDex?>
    val categories: LiveData<Categories?>
    val tellaDexFilter: LiveData<Set<String>?>
    val categoriesFilter: LiveData<Set<String>?>

    fun removeCategoriesFromFilter()
    fun removeTellaDexFromFilter()
    fun updateCategoriesFilter(filterItems: List<String>)
    fun updateTellaDexFilter(filterItems: List<String>)
    fun sendFiltersShowEvent(screenName: String, source: String)
    fun sendFiltersSelectedEvent(screenName: String, source: String)

    fun fetchTellaDex(): LiveData<Boolean>

    fun fetchCategories(): LiveData<Boolean>

    var isLatestInitLoading: Boolean

    fun navigateToDownloads(mainActivity: MainActivity)
}
