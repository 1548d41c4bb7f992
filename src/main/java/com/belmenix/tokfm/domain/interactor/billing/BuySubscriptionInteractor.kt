/*
 * Declares the contract for launching a subscription purchase from an activity and observing the
 * outcome as a Boolean LiveData.
 */
package com.belmenix.tokfm.domain.interactor.billing

import android.app.Activity
import androidx.lifecycle.LiveData
import com.android.billingclient.api.ProductDetails
import com.belmenix.tokfm.data.entity.Subscription

interface BuySubscriptionInteractor {
    fun buy(
        activity: Activity,
        productDetails: ProductDetails,
        offerToken: String,
        subscription: Subscription,
    ): LiveData<Boolean>
}
