/*
 * Writes a completed subscription purchase into the stored profile and the UserCom user data. From
 * the purchase time and the product IDs it derives timestamps, yyyy-MM-dd dates, a month count and
 * an offer type. Each formatted date sits in its own try block, so a formatting failure leaves
 * only that field null. The profile is read, copied with the new subscription fields and written
 * back. The UserCom data is then rebuilt, keeping only the stored id and email.
 */
package com.belmenix.tokfm.domain.interactor.billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.belmenix.tokfm.data.entity.Profile
import com.belmenix.tokfm.data.entity.usercom.UserComUserData
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.utils.AppLogger
import com.belmenix.tokfm.domain.utils.OfferType
import app.text.formatDate
import app.text.formatDateTime
import org.joda.time.DateTime
import java.util.Date

class UpdateUserProfileInteractorImpl(
    private val profileRepository: ProfileRepository
) : UpdateUserProfileFromPurchaseInteractor {
    override fun updateProfileFromProductDetails(
        purchase: Purchase,
        productDetails: List<ProductDetails>
    ) {
        // This is reused as the subscription start date and, for intro offers, as the intro offer
        // date.
        val startedOn = try {
            Date(purchase.purchaseTime).formatDateTime()
        } catch (e: Exception) {
            AppLogger.logError("UpdateUserProfileInteractor", e)
            null
        }
        // An intro offer is detected from the product details, not from the purchase: any offer
        // whose id is "introprice" counts. An empty details list gives false.
        val hasIntroOffer = productDetails.any { productDetail ->
            productDetail.subscriptionOfferDetails?.any { offerDetail ->
                offerDetail.offerId == "introprice"
            } == true
        }
        val offerType = if (!hasIntroOffer) {
            // lastOrNull with a predicate finds a match anywhere in the list, so this is true when
            // any product ID is neither subscription ID. For example, ["tokfm_subs_monthly"] gives
            // STANDARD, while ["tokfm_subs_monthly", "other"] gives PROMOTIONAL.
            val hasPromotionalOffer = purchase.products.lastOrNull { purchaseProduct ->
                listOf(SUBS_PRODUCT_MONTHLY, SUBS_PRODUCT_YEARLY).none { subsProduct ->
                    purchaseProduct == subsProduct
                }
            } != null

            if (hasPromotionalOffer) OfferType.PROMOTIONAL.value else OfferType.STANDARD.value
        } else {
            OfferType.INTRODUCTORY.value
        }
        val subscriptionMonths = getSubscriptionMonths(purchase.products)
        // Expiration is the purchase time plus the month count, so 0 months gives the start time.
        // Joda clamps to the month end: 31 Jan plus 1 month gives 28 or 29 Feb.
        val expirationOn = try {
            DateTime(purchase.purchaseTime)
                .plusMonths(subscriptionMonths)
                .toDate()
                .formatDateTime()
        } catch (e: Exception) {
            AppLogger.logError("UpdateUserProfileInteractor", e)
            null
        }
        val purchaseDate = try {
            Date(purchase.purchaseTime).formatDate("yyyy-MM-dd")
        } catch (e: Exception) {
            AppLogger.logError("UpdateUserProfileInteractor", e)
            null
        }
        val expirationDate = try {
            DateTime(purchase.purchaseTime)
                .plusMonths(subscriptionMonths)
                .toDate()
                .formatDate("yyyy-MM-dd")
        } catch (e: Exception) {
            AppLogger.logError("UpdateUserProfileInteractor", e)
            null
        }

        // This is a read-modify-write, so fields not listed in the copy keep their stored values.
        val profile: Profile = profileRepository.get()

        profileRepository.update(
            profile.copy(
                subscriptionActive = true,
                offerType = offerType,
                introductoryOfferDate = if (hasIntroOffer) startedOn else null,
                introductoryOfferTimestamp = if (hasIntroOffer) purchase.purchaseTime else 0L,
                productId = purchase.products.firstOrNull(),
                subscriptionLength = subscriptionMonths.toString(),
                subscriptionStartDate = startedOn,
                subscriptionExpirationDate = expirationOn,
                purchaseToken = purchase.purchaseToken
            )
        )

        // Id and email carry over from the existing UserCom data, and every other field is
        // replaced from this purchase.
        val userId = profileRepository.getUserComUserData()?.id
        val userEmail = profileRepository.getUserComUserData()?.email


        profileRepository.setUserComUserData(
            UserComUserData(
                id = userId,
                email = userEmail,
                purchaseDate = DateTime(purchase.purchaseTime).toDate().formatDate("yyyy-MM-dd"),
                expirationDate = expirationDate,
                offerLength = subscriptionMonths.toString(),
                introductoryOfferDate = if (hasIntroOffer) purchaseDate else null
            )
        )
    }

    /**
     * Cases are checked in order, so IDs containing both "monthly" and "yearly" give 1. Matching
     * is by substring, and no match gives 0.
     */
    private fun getSubscriptionMonths(products: List<String>): Int {
        return when {
            products.any { it.contains("monthly") } -> 1
            products.any { it.contains("yearly") } -> 12
            else -> 0
        }
    }

    companion object {
        private const val SUBS_PRODUCT_MONTHLY = "tokfm_subs_monthly"
        private const val SUBS_PRODUCT_YEARLY = "tokfm_subs_yearly"
    }
}
