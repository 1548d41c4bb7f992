/*
 * Declares the contract that derives the premium benefits to show from a possibly null list of
 * subscriptions.
 */
package com.belmenix.tokfm.domain.interactor.billing

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.Subscription
import com.belmenix.tokfm.presentation.screen.main.selling.PremiumBenefits

interface GetBenefitsInteractor {
    fun get(subscriptions: List<Subscription>?): LiveData<PremiumBenefits>
}
