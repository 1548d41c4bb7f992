/*
 * Declares the contract that derives an optional offer condition from subscription history; the
 * LiveData may carry null.
 */
package com.belmenix.tokfm.domain.interactor.billing

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.SubscriptionHistoryInfo
import com.belmenix.tokfm.data.entity.SubscriptionOfferCondition

interface GetSubscriptionOffer {
    fun get(subscriptionHistoryInfo: SubscriptionHistoryInfo): LiveData<SubscriptionOfferCondition?>
}
