/*
 * Declares one call that takes an optional PromotedAudition and returns LiveData of a Resource
 * wrapping a PromotedAudition.
 */
package com.belmenix.tokfm.domain.interactor.podcasts

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.PromotedAudition
import resource.Resource

interface GetPromotedAuditionInteractor {
    fun getSingle(
        promotedAudition: PromotedAudition?
    ): LiveData<Resource<PromotedAudition>>
}
