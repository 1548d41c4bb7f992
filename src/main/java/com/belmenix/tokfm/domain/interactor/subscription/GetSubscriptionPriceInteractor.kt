/*
 * Declares a single call that delivers a SubscriptionPriceDto as LiveData wrapped in Resource.
 */
package com.belmenix.tokfm.domain.interactor.subscription

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.model.SubscriptionPriceDto
import resource.Resource

interface GetSubscriptionPriceInteractor {

    fun get(): LiveData<Resource<SubscriptionPriceDto>>
}
