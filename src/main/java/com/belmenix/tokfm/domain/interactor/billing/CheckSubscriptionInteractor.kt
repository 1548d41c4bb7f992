/*
 * Declares the contract that checks owned subscriptions and refreshes the user profile from them.
 */
package com.belmenix.tokfm.domain.interactor.billing

import android.content.Context
import androidx.lifecycle.LiveData

interface CheckSubscriptionInteractor {
    fun fetchSubscriptionsAndUpdateProfile(context: Context): LiveData<Unit>
}
