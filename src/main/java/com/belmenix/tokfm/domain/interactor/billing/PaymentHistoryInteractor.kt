/*
 * Declares the contract that loads subscription history for the given context as LiveData.
 */
package com.belmenix.tokfm.domain.interactor.billing

import android.content.Context
import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.SubscriptionHistoryInfo

interface PaymentHistoryInteractor {
    fun fetch(context: Context): LiveData<SubscriptionHistoryInfo>
}
