/*
 * Declares one call that returns subscription order history as LiveData wrapping a Resource.
 */
package com.belmenix.tokfm.domain.utils

import android.content.Context
import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.model.OrdersResponseDto
import resource.Resource

interface PaymentUtils {
    fun fetchHistorySubscriptionsInfo(context: Context): LiveData<Resource<OrdersResponseDto>>
}
