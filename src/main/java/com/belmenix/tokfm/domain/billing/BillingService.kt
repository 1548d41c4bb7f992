/*
 * Declares reading and buying a subscription, each delivered as observable LiveData.
 */
package com.belmenix.tokfm.domain.billing

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.Subscription

interface BillingService {
    fun getSubscriptionPurchase(): LiveData<Subscription>

    fun buySubscription(): LiveData<Subscription>
}
