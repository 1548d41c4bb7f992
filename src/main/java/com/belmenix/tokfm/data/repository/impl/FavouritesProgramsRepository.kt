/*
 * Repository of nullable FavouritesProgramsData, so get and update allow null.
 */
package com.belmenix.tokfm.data.repository.impl

import com.belmenix.tokfm.data.entity.FavouritesProgramsData
import com.belmenix.tokfm.data.repository.Repository

interface FavouritesProgramsRepository : Repository<FavouritesProgramsData?>
