/*
 * Turns the server's order history into a SubscriptionHistoryInfo for offer selection. fetch maps
 * the LiveData from PaymentUtils, so each emitted response is converted as it arrives.
 */
package com.belmenix.tokfm.domain.interactor.billing

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.belmenix.tokfm.data.api.model.OrdersResponseDto
import com.belmenix.tokfm.data.entity.SubscriptionHistoryInfo
import com.belmenix.tokfm.domain.utils.AppLogger
import com.belmenix.tokfm.domain.utils.PaymentUtils
import resource.Resource

class PaymentHistoryInteractorImpl(
    private val paymentUtils: PaymentUtils
) : PaymentHistoryInteractor {

    companion object {
        private fun toHistoryInfo(res: Resource<OrdersResponseDto>): SubscriptionHistoryInfo {
            val data = res.data
            // Each Google order counts as true only when introductoryExist is "1". Each order from
            // the other three sources always counts as true. Example: one Google order with "0"
            // gives [false], which yields SubscriptionHistoryInfo(true, false).
            val used = listOf(
                data?.data?.google?.map { it.introductoryExist == "1" } ?: listOf(),
                data?.data?.tok?.map { true }?: listOf(),
                data?.data?.wyborcza?.map { true } ?: listOf(),
                data?.data?.apple?.map { true } ?: listOf()
            ).flatten()

            // An empty history or a result other than true is logged and falls back to the
            // default-constructed info.
            val result = if (used.isEmpty() || data?.result != true) {
                AppLogger.logError(
                    "PaymentHistoryInteractor",
                    RuntimeException("Purchase history response message: ${data?.message}")
                )
                SubscriptionHistoryInfo()
            } else {
                SubscriptionHistoryInfo(
                    true,
                    used.any{it}
                )
            }
            return result
        }
    }

    override fun fetch(context: Context): LiveData<SubscriptionHistoryInfo> {
        return paymentUtils.fetchHistorySubscriptionsInfo(context).map { toHistoryInfo(it) }
    }
}
