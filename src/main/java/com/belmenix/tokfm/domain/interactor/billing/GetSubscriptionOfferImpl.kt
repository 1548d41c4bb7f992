/*
 * Picks the subscription offer to show a user from remotely fetched offer conditions and delivers
 * it through LiveData. get() returns an empty LiveData at once, and the remote-config callback
 * later runs publishOffer. publishOffer reads the profile on the main dispatcher, works out
 * whether a subscription is active and how many days have passed since the introductory offer,
 * then takes the single value chooseOffer emits. chooseOffer checks the conditions in array order
 * and stops at the first one whose filters all pass, including a billing query through
 * checkProducts that confirms the store still offers the listed products and offers.
 */
package com.belmenix.tokfm.domain.interactor.billing

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.ProductDetails
import com.belmenix.tokfm.data.entity.ProductsWithOffer
import com.belmenix.tokfm.data.entity.Profile
import com.belmenix.tokfm.data.entity.SubscriptionHistoryInfo
import com.belmenix.tokfm.data.entity.SubscriptionOfferCondition
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.utils.BillingManager
import com.belmenix.tokfm.domain.utils.DateHelper
import com.belmenix.tokfm.domain.utils.RemoteConfigStrings
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class GetSubscriptionOfferImpl(
    private val remoteConfigUtils: RemoteConfigStrings,
    private val profileRepo: ProfileRepository,
    private val billingManager: BillingManager
) : GetSubscriptionOffer {
    companion object {
        private const val TAG = "RemoteConfigUtils"
    }
    /**
     * Emits exactly one value: null for an empty array or when nothing matches, otherwise the
     * first matching condition. A null field in a condition matches any user. The && chain
     * short-circuits, so the billing query in checkProducts runs only for conditions whose cheaper
     * checks already passed. checkProducts is a suspend call, which find allows here because find
     * is inline inside the flow builder.
     */
    private fun chooseOffer(
        offerConditions: Array<SubscriptionOfferCondition>,
        subscriptionHistoryInfo: SubscriptionHistoryInfo,
        userHaveActiveSubscription: Boolean,
        introductoryOfferUsingTime: Int
    ): Flow<SubscriptionOfferCondition?> = flow {

        val offerConditions2 = offerConditions.map { it.products }
        Log.d(TAG, "Offer condition before read: $offerConditions2")


        if (offerConditions.isEmpty()) {
            emit(null)
            return@flow
        }

        emit(offerConditions.find { subscription ->

            subscription.run {
                (this.system == null || this.system == SubscriptionOfferCondition.System.ANDROID.value) &&
                        (this.usedToPay == null || this.usedToPay == subscriptionHistoryInfo.subscriptionUsedEarlier) &&
                        (this.introductoryOnly == null || this.introductoryOnly == subscriptionHistoryInfo.wasIntroductoryOnly) &&
                        (introductoryOfferUsingTime.let{ it2 -> this.introductoryOfferUsingTime == null ||
                                it2 <= this.introductoryOfferUsingTime!! }) &&
                        (this.currentPaying == null || this.currentPaying == userHaveActiveSubscription) &&
                        (this.from == null || this.from.let{ DateHelper.isStarted(it) }) &&
                        (this.to == null || this.to.let{ DateHelper.isBeforeNow(it) }) && checkProducts(
                    this.productsWithOffer
                )
            }

        }
        )
    }

    private fun publishOffer(
        subscriptionHistoryInfo: SubscriptionHistoryInfo,
        liveData: MutableLiveData<SubscriptionOfferCondition?>,
        conditions: Array<SubscriptionOfferCondition>
    ) {
        // Setting liveData.value is only allowed on the main thread, so the work runs on
        // Dispatchers.Main.
        CoroutineScope(Dispatchers.Main).launch {
            val profile = profileRepo.get()
            val userHaveActiveSubscription = profile.subscriptionActive == true
            val introductoryOfferUsingTime = daysSinceIntroOffer(profile)

            val offer = chooseOffer(
                conditions,
                subscriptionHistoryInfo,
                userHaveActiveSubscription,
                introductoryOfferUsingTime
            ).first()
            liveData.value = offer
        }
    }

    /**
     * Returns true only if the product query succeeds and every listed product and offer is found.
     * A failed query returns false, which rejects the condition.
     */
    suspend fun checkProducts(offers: List<ProductsWithOffer>): Boolean {
        val productsIds = offers.map { it.productId }.distinct()
        return billingManager.queryProductsFlow(productsIds)
            .first()
            .let {
                if (it.isSuccess)
                    offersAvailable(it.getOrThrow(), offers)
                else
                    false
            }
    }

    /**
     * Returns before any offer is known, so observers first see no value and are updated when the
     * callback publishes one.
     */
    override fun get(subscriptionHistoryInfo: SubscriptionHistoryInfo): LiveData<SubscriptionOfferCondition?> {
        val liveData = MutableLiveData<SubscriptionOfferCondition?>()

        remoteConfigUtils.fetchOfferConditions { conditions ->
            publishOffer(subscriptionHistoryInfo, liveData, conditions)
        }
        return liveData
    }

    /**
     * Counts whole days by integer division by 86,400,000 ms per day, so a timestamp 36 hours old
     * gives 1. A user who never used the offer gets 0, the same as one who used it less than a day
     * ago.
     */
    private fun daysSinceIntroOffer(profile: Profile) = if (profile.introductoryOfferTimestamp > 0) {
        ((Date().time - Date(profile.introductoryOfferTimestamp).time) / 86400000).toInt()
    } else {
        //nigdy nie udzielano rabatu
        0
    }

    /**
     * Requires every product to be returned and to carry an offer whose offerToken equals its
     * offerId. The first failure returns false, and an empty list returns true. If productDetails
     * repeats a productId, the map keeps the last one.
     */
    private fun offersAvailable(
        productDetails: List<ProductDetails>,
        productsWithOffer: List<ProductsWithOffer>
    ): Boolean {
        val productDetailsByProductId = productDetails.associateByTo(mutableMapOf()) { it.productId }

        if (productsWithOffer.isEmpty()) return true

        productsWithOffer.forEach { productWithOffer ->
            val productOffer = productDetailsByProductId[productWithOffer.productId]
            val offerAvailable: Boolean = if (productOffer == null) {
                Log.w(TAG, "Product not returned - productId:${productWithOffer.productId}")
                false
            } else {
                val subscriptionOfferDetails = productOffer.subscriptionOfferDetails
                if (!subscriptionOfferDetails.isNullOrEmpty()) {
                    val offerTokenAvailable =
                        subscriptionOfferDetails.any { (it.offerToken == productWithOffer.offerId) }
                    if (!offerTokenAvailable) {
                        Log.w(TAG, "Offer not found: productId:${productWithOffer.productId}, offerId:${productWithOffer.offerId}")
                    } else {
                        Log.d(TAG, "Offer OK: productId:${productWithOffer.productId}, offerId:${productWithOffer.offerId}")
                    }
                    offerTokenAvailable
                } else {
                    Log.w(TAG, "No offers for productId:${productWithOffer.productId}")
                    false
                }
            }

            if (!offerAvailable)
                return false
        }
        return true
    }
}
