/*
 * Repository over Categories, the same value type as CategoriesRepository, as a distinct
 * interface.
 */
package com.belmenix.tokfm.data.repository.impl

import com.belmenix.tokfm.data.entity.Categories
import com.belmenix.tokfm.data.repository.Repository

interface FiltersForProgramsRepository : Repository<Categories>
