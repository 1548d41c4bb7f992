/*
 * Fetches categories and content sources from Api and, as a side effect, writes each non-error
 * response into its repository after mapping DTOs to entities. fetch and fetchTellaDex return the
 * LiveData to the caller and also attach a forever observer, so repositories update even when
 * nothing else observes; each call attaches its own observer.
 */
package domain.categories

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.Api
import com.belmenix.tokfm.data.api.model.CategoryDto
import com.belmenix.tokfm.data.api.model.ContentSourceDto
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.entity.Categories
import com.belmenix.tokfm.data.entity.Category
import com.belmenix.tokfm.data.entity.ContentSource
import com.belmenix.tokfm.data.entity.TellaDex
import com.belmenix.tokfm.data.repository.TellaDexRepository
import com.belmenix.tokfm.data.repository.impl.CategoriesRepository
import com.belmenix.tokfm.domain.interactor.categories.FetchCategoriesInteractor
import resource.Resource

class CategoriesFetcher(
    private val api: Api,
    private val categoriesRepository: CategoriesRepository,
    private val tellaDexRepository: TellaDexRepository
) :
    FetchCategoriesInteractor {
    /**
     * An error response returns early, so the repository keeps its previous data. A null resource
     * or null data still reaches update, as Categories(null).
     */
    private fun updateCategories(resource: Resource<List<CategoryDto>>?) {
        if (resource?.error != null) {
            return
        }
        categoriesRepository.update(toCategories(resource?.data))
    }

    private fun updateTellaDex(resource: Resource<List<ContentSourceDto>>?) {
        if (resource?.error != null) {
            return
        }
        tellaDexRepository.update(toTellaDex(resource?.data))
    }

    /**
     * A null list gives Categories(null) and an empty list an empty one; each DTO's five fields
     * are copied in order.
     */
    fun toCategories(list: List<CategoryDto>?): Categories {
        return Categories(list?.map {
            Category(
                it.id,
                it.name,
                it.image,
                it.timestamp,
                it.default
            )
        })
    }

    /**
     * Only id and name are kept; a null list gives TellaDex(null).
     */
    fun toTellaDex(list: List<ContentSourceDto>?): TellaDex {
        return TellaDex(list?.map {
            ContentSource(
                it.id,
                it.name
            )
        })
    }

    /**
     * LiveData requires observeForever on the main thread, so fetch must be called there.
     */
    override fun fetch(): LiveData<Resource<List<CategoryDto>>> {
        return api.getCategory()
            .asLiveData()
            .also { it.observeForever { categories -> updateCategories(categories) } }
    }

    override fun fetchTellaDex(): LiveData<Resource<List<ContentSourceDto>>> {
        return api.tellaDex
            .asLiveData()
            .also { it.observeForever { source -> updateTellaDex(source) } }
    }
}
