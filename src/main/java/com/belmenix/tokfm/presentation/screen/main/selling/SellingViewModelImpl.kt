/*
 * Feeds the subscription sales screen. One chain goes from payment history to the matching offer
 * condition, then to the available subscriptions, which land in subscriptionList. Premium benefits
 * are loaded separately into premiumBenefits, and subscriptionAndBenefits joins both through
 * createBenefitsPair. Billing events arrive two ways: setupBoughtHandler turns purchase events
 * into subscriptionBought = true, and paymentUnavailable emits Unit for each payment-unavailable
 * event. Values are set with postValue, so the interactor callbacks may run off the main thread.
 */
package com.belmenix.tokfm.presentation.screen.main.selling

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.android.billingclient.api.ProductDetails
import com.belmenix.tokfm.data.entity.Subscription
import com.belmenix.tokfm.data.entity.SubscriptionHistoryInfo
import com.belmenix.tokfm.data.entity.SubscriptionOfferCondition
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.impl.BackgroundImagesRepository
import com.belmenix.tokfm.domain.interactor.billing.AvailableSubscriptionsInteractor
import com.belmenix.tokfm.domain.interactor.billing.BuySubscriptionInteractor
import com.belmenix.tokfm.domain.interactor.billing.GetBenefitsInteractor
import com.belmenix.tokfm.domain.interactor.billing.GetSubscriptionOffer
import com.belmenix.tokfm.domain.interactor.billing.PaymentHistoryInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetBackgroundImagesInteractor
import com.belmenix.tokfm.domain.livedata.CombinedLiveData
import com.belmenix.tokfm.domain.livedata.liveDataOf
import com.belmenix.tokfm.domain.utils.BillingEvent
import com.belmenix.tokfm.domain.utils.BillingManager
import com.belmenix.tokfm.presentation.common.base.BackgroundRouterViewModel
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.screen.main.selling.LoginSource.LoginOrigin
import app.error.AppError
import app.livedata.observeForeverOnce
import app.livedata.observeWithOwner
import app.livedata.switchMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SellingViewModelImpl(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    getBackgroundImagesInteractor: GetBackgroundImagesInteractor,
    backgroundImagesRepository: BackgroundImagesRepository,
    private val prefs: Preferences,
    private val availableSubscriptionsInteractor: AvailableSubscriptionsInteractor,
    private val getBenefitsInteractor: GetBenefitsInteractor,
    private val buySubscriptionInteractor: BuySubscriptionInteractor,
    private val billingManager: BillingManager,
    private val paymentHistoryInteractor: PaymentHistoryInteractor,
    private val getSubscriptionOffer: GetSubscriptionOffer,
) : BackgroundRouterViewModel(viewRouter, errorHandler, getBackgroundImagesInteractor, backgroundImagesRepository),
    SellingViewModel {

    companion object {
        const val SPAN_COUNT = 8
    }

    /**
     * The filter runs first, so only PaymentUnavailableEvent reaches the map, and each becomes one
     * Unit. asLiveData collects the flow only while paymentUnavailable has an active observer.
     */
    override val paymentUnavailable = BillingEventMapFlow(BillingEventFilterFlow(billingManager.events)).asLiveData()

    /**
     * Set to true by a purchase event and set back to false by resetObserverValue, so the screen
     * can react to each purchase once.
     */
    override val subscriptionBought = MutableLiveData<Boolean>()

    override val subscriptionList = MutableLiveData<List<Subscription>>()

    override val premiumBenefits = MutableLiveData<PremiumBenefits>()

    /**
     * Pairs the latest subscription list with the latest benefits, built by createBenefitsPair.
     */
    override val subscriptionAndBenefits: CombinedLiveData<List<Subscription>, PremiumBenefits, Pair<List<Subscription>, PremiumBenefits>> =
        CombinedLiveData(subscriptionList, premiumBenefits, ::createBenefitsPair)

    private fun createBenefitsPair(subscriptionList: List<Subscription>, benefits: PremiumBenefits) = subscriptionList to benefits

    private fun onBillingEvent(event: BillingEvent) {
        // Only purchase events change state here; every other billing event is ignored.
        when (event) {
            is BillingEvent.PurchaseEvent -> {
                markSubscriptionBought()
            }
            else -> {
            }
        }
    }

    private fun logBuyStatus(buyStatus: Boolean) {
        Log.d("SellingViewModel", "buy status $buyStatus")
    }

    @Suppress("UNCHECKED_CAST")
    private fun offerForHistory(info: SubscriptionHistoryInfo?): LiveData<SubscriptionOfferCondition?> = when (info) {
        null -> liveDataOf(null)
        else -> getSubscriptionOffer.get(info) as LiveData<SubscriptionOfferCondition?>
    }

    private fun onOfferCondition(condition: SubscriptionOfferCondition?) {
        (condition ?: SubscriptionOfferCondition()).let {
            availableSubscriptionsInteractor.fetch(it.productsWithOffer).observeForeverOnce(::updateSubscriptionList)
        }
    }

    private fun updateSubscriptionList(list: List<Subscription>) {
        // postValue is used because the fetch result may arrive off the main thread. Posts made in
        // quick succession keep only the last one.
        subscriptionList.postValue(list)
    }

    /**
     * A failed billing config gives null benefits: the screen then shows its fallback, with no
     * country and the language that a missing subscription list selects.
     */
    private fun updatePremiumBenefits(benefits: PremiumBenefits?) {
        premiumBenefits.postValue(benefits ?: PremiumBenefits(null, "", AppLanguage.PL))
    }

    private fun markSubscriptionBought() {
        subscriptionBought.postValue(true)
    }

    override fun buySubscription(productDetails: ProductDetails, offerToken: String, subscription: Subscription, activity: Activity) {
        // The buy result is only logged. Marking a purchase as bought happens through the billing
        // events observed in setupBoughtHandler.
        buySubscriptionInteractor.buy(activity, productDetails, offerToken, subscription)
            .observeForeverOnce(::logBuyStatus)
    }

    override fun fetchAvailableGooglePlaySubscriptions(context: Context, lifecycleOwner: LifecycleOwner) {
        // With switchMap, each new history value replaces the earlier offer source. Observing with
        // the owner stops updates when that lifecycle ends.
        paymentHistoryInteractor.fetch(context)
            .switchMap(::offerForHistory)
            .observeWithOwner(lifecycleOwner, ::onOfferCondition)
    }

    override fun getPremiumBenefitsStrings(subscriptions: List<Subscription>?) {
        loadPremiumBenefits(subscriptions)
    }

    override fun handleError(error: AppError) {
        errorHandler.handle(error)
    }

    /**
     * A null or empty stored login counts as not logged in.
     */
    override val isLogged: Boolean
        get() = !prefs.login.isNullOrEmpty()

    override fun loginIfNeeded(activity: Activity) {
        // This navigates without checking isLogged, so the caller decides whether login is needed.
        viewRouter.navigateToLogin(activity, LoginOrigin.PAYMENT)
    }

    override fun navigateToBuySubscriptionWebView(url: String, activity: Activity) {
        viewRouter.navigateToBuySubscriptionWebView(url, activity)
    }

    override fun resetObserverValue() {
        // Posted as false so that a later purchase shows as a new change to true.
        subscriptionBought.postValue(false)
    }

    override fun setupBoughtHandler(lifecyclerOwner: LifecycleOwner) {
        // Each call builds a new LiveData and adds a new observer, so two calls with live owners
        // handle each purchase twice.
        billingManager.events.asLiveData().observe(lifecyclerOwner, ::onBillingEvent)
    }

    private fun loadPremiumBenefits(subscriptions: List<Subscription>?) {
        Log.d("SellingViewModel", "getPremiumBenefitsStrings")
        getBenefitsInteractor.get(subscriptions).observeForeverOnce(::updatePremiumBenefits)
    }

    // Passes on only the events that report payments as unavailable.
    private class BillingEventFilterFlow(private val flow: Flow<BillingEvent>) : Flow<BillingEvent> {

        private class BillingEventFilterCollector(private val collector: FlowCollector<BillingEvent>) : FlowCollector<BillingEvent> {

            override suspend fun emit(value: BillingEvent) {
                // Any other event is dropped here and is not passed to the downstream collector.
                if (value is BillingEvent.PaymentUnavailableEvent) collector.emit(value)
            }
        }

        override suspend fun collect(collector: FlowCollector<BillingEvent>) {
            flow.collect(BillingEventFilterCollector(collector))
        }
    }

    // Turns every billing event into Unit.
    private class BillingEventMapFlow(private val flow: Flow<BillingEvent>) : Flow<Unit> {

        private class BillingEventMapCollector(private val collector: FlowCollector<Unit>) : FlowCollector<BillingEvent> {

            override suspend fun emit(value: BillingEvent) {
                // The event's contents are discarded. Because this collector is fed by the filter,
                // it only ever receives payment-unavailable events.
                collector.emit(Unit)
            }
        }

        override suspend fun collect(collector: FlowCollector<Unit>) {
            flow.collect(BillingEventMapCollector(collector))
        }
    }
}
