/*
 * Drives the program filter screen. On construction it starts a category fetch and acts only on
 * that fetch's errors. categories exposes the repository list with a null list treated as empty,
 * the selected id marked as checked, and names sorted with Polish collation. checkedCategory keeps
 * one selected id and falls back to allId on uncheck. error is raised by a failed fetch and
 * cleared by resetError.
 */
package presentation.categories

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.belmenix.tokfm.data.entity.Category
import com.belmenix.tokfm.data.repository.impl.FiltersForProgramsRepository
import com.belmenix.tokfm.domain.interactor.categories.FetchFiltersForProgramsInteractor
import com.belmenix.tokfm.domain.interactor.categories.allId
import com.belmenix.tokfm.domain.livedata.SwitchLiveData
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.RouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.screen.main.programs.filters.FiltersForProgramsViewModel
import java.text.Collator
import java.util.Locale

class FiltersForProgramsViewModelImpl(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    filtersFroProgramsRepository: FiltersForProgramsRepository,
    fetchFiltersForProgramInteractor: FetchFiltersForProgramsInteractor) : RouterViewModel(viewRouter, errorHandler),
    FiltersForProgramsViewModel {


    private val fetchInteractor = fetchFiltersForProgramInteractor

    /**
     * Kotlin runs this init before the initializers declared below it, including error and
     * checkedIds.
     */
    init { fetchCategories() }

    override val error = MutableLiveData<Boolean>()
    override val checkedIds = MutableLiveData(allId)

    override val categories: SwitchLiveData<List<Category>> = SwitchLiveData {
        filtersFroProgramsRepository.createLiveData().map {
            val categoryList = arrayListOf<Category>()
            it.list?.let { list -> categoryList.addAll(list) }
            return@map categoryList
        }.map {
            val markedCategories = arrayListOf<Category>()
            for (category in it) {
                // Reads checkedIds when the repository emits; a change to checkedIds alone does
                // not rerun this step.
                val newCategory = category.copy(checked = checkedIds.value == category.id)
                markedCategories.add(newCategory)
            }
            return@map markedCategories
        }.map {
            // Sort by name using Polish collation
            val sorted = it.sortedWith(CategoryNameComparator(Collator.getInstance(Locale("pl","PL"))))
            val sortedCategories = arrayListOf<Category>()
            sortedCategories.addAll(sorted)
            return@map sortedCategories
        }
    }

    override fun checkedCategory(category: Category, checked: Boolean) {
        // Only one id is held, so a new choice replaces the previous one; unchecking goes back to all.
        checkedIds.value = if (checked) category.id else allId
    }

    override fun fetchCategories() {
        // Observed without a lifecycle owner; only a non-null error leads to showError and the
        // error handler.
        fetchInteractor.fetch().observeForever(FunctionObserver { resource -> resource?.error?.let { error -> showError(); errorHandler.handle(error) } })
    }

    fun showError() {
        // postValue allows the call from any thread.
        error.postValue(true)
    }

    override fun resetError() {
        error.postValue(false)
    }

    /**
     * Delegates to the Collator, so Polish letters sort next to their base letters rather than by
     * code point.
     */
    class CategoryNameComparator(private val collator: Comparator<Any?>) : Comparator<Category> {
        override fun compare(category: Category, category2: Category): Int {
            return collator.compare(category.name, category2.name)
        }
    }

    /**
     * Adapts a lambda to Observer so that it can be passed to observeForever.
     */
    class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
        override fun onChanged(arg: T) {
            function(arg)
        }
    }
}
