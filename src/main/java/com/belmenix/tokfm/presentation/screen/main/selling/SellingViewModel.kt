/*
 * Screen state and actions for selling premium subscriptions. It exposes the available
 * subscriptions, their benefits, a combined pair of both, purchase results and payment-unavailable
 * signals. It fetches Google Play products for a lifecycle and buys either through billing or
 * through a web view of a package URL.
 */
package com.belmenix.tokfm.presentation.screen.main.selling

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import com.android.billingclient.api.ProductDetails
import com.belmenix.tokfm.data.entity.Subscription
import app.error.AppError

interface SellingViewModel {
  val subscriptionList: LiveData<List<Subscription>>

  val paymentUnavailable: LiveData<Unit>

  val premiumBenefits: LiveData<PremiumBenefits>

  val subscriptionAndBenefits: LiveData<Pair<List<Subscription>, PremiumBenefits>>

  val isLogged: Boolean

  val subscriptionBought: LiveData<Boolean>

  fun handleError(error: AppError)

  fun resetObserverValue()

  fun fetchAvailableGooglePlaySubscriptions(
    context: Context,
    lifecycleOwner: LifecycleOwner,
  )

  /**
   * The billing ProductDetails and the offer token chosen from it travel together with the app's
   * own Subscription record for the purchase.
   */
  fun buySubscription(
    productDetails: ProductDetails,
    offerToken: String,
    subscription: Subscription,
    activity: Activity,
  )

  fun getPremiumBenefitsStrings(subscriptions: List<Subscription>?)

  fun navigateToBuySubscriptionWebView(
    viewPackageUrl: String,
    activity: Activity,
  )

  fun loginIfNeeded(activity: Activity)
  fun setupBoughtHandler(viewLifecycleOwner: LifecycleOwner)
}
