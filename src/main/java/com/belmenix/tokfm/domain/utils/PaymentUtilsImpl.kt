/*
 * Supplies subscription order history by wrapping the API's all-orders request as LiveData of
 * Resource; the context argument is not used.
 */
package com.belmenix.tokfm.domain.utils

import android.content.Context
import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.Api
import com.belmenix.tokfm.data.api.model.OrdersResponseDto
import com.belmenix.tokfm.data.api.utils.asLiveData
import resource.Resource

class PaymentUtilsImpl(private val api: Api) : PaymentUtils {

    companion object {}


    override fun fetchHistorySubscriptionsInfo(context: Context): LiveData<Resource<OrdersResponseDto>> =
        api.getAllOrdersHistory().asLiveData()
}
