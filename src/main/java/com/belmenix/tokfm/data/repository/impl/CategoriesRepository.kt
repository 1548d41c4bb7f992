/*
 * Repository contract specialised to Categories; adds no members of its own.
 */
package com.belmenix.tokfm.data.repository.impl

import com.belmenix.tokfm.data.entity.Categories
import com.belmenix.tokfm.data.repository.Repository

interface CategoriesRepository : Repository<Categories>
