/*
 * Contract for a program-filter screen: exposes categories, checked ids and an error flag, and
 * accepts category toggles, error resets and fetch requests.
 */
package com.belmenix.tokfm.presentation.screen.main.programs.filters

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.Category

interface FiltersForProgramsViewModel {
    val error: LiveData<Boolean>
    val categories: LiveData<List<Category>>
    val checkedIds: LiveData<String>

    fun checkedCategory(category: Category, checked: Boolean)
    fun resetError()
    fun fetchCategories()
}
