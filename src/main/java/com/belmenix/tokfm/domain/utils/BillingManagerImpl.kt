/*
 * Wraps one lazily built Google Play BillingClient and reports its connection and purchase
 * outcomes as events on a hot shared flow, while each request runs as a cold flow that emits once.
 * init builds the client with this object as the purchase listener and connects; purchase updates
 * then pass through onPurchasesUpdated and handlePurchase into the events. Each request first
 * checks readiness, and a failed check emits an error event, starts a reconnect and fails that
 * call. The suspend helpers bridge library callbacks through suspendCancellableCoroutine and the
 * small callback classes.
 */
package com.belmenix.tokfm.domain.utils

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingConfig
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.belmenix.tokfm.data.entity.Subscription
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Implementacja fasady Google Play Billing z kanałem zdarzeń oraz operacjami opakowanymi w `Flow<T>`.
 */
class BillingManagerImpl(
    appContext: Context,
) : BillingManager, PurchasesUpdatedListener {

    private val context: Context = appContext

    /**
     * Null until init runs. Every operation treats null as not ready, and startConnection does
     * nothing while it is null.
     */
    private var billingClient: BillingClient? = null

    /**
     * Exposed through BillingManager; in this class only buySubscription writes it, and nothing
     * here clears it.
     */
    override var selectedSubscription: Subscription? = null

    /**
     * With no replay, collectors see only events emitted after they subscribe, and an event
     * emitted with no subscribers is lost. The 16-slot extra buffer with DROP_OLDEST means tryEmit
     * never fails: a 17th pending event for a slow collector pushes out the oldest one.
     */
    private val eventChannel = MutableSharedFlow<BillingEvent>(
        replay = 0,
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override val events: SharedFlow<BillingEvent> = eventChannel.asSharedFlow()

    override fun init() {
        // Later calls return here once a client exists, so only the first call builds and
        // connects.
        if (billingClient != null) return

        val pendingParams = PendingPurchasesParams.newBuilder()
            .enableOneTimeProducts()
            .build()

        // Registering this object as the listener routes every purchase update, including those
        // from buySubscription, to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases(pendingParams)
            .build()

        startConnection()
    }

    /**
     * Maps the response code to events. OK fans out per purchase through handlePurchase,
     * cancellation and already-owned get their own events, and any other code becomes an error
     * event.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // An OK response with a null or empty list has nothing to report, so it is
                // surfaced as an error rather than ignored.
                if (purchases.isNullOrEmpty()) {
                    val error = BillingError("Purchase OK but empty list", null)
                    eventChannel.tryEmit(BillingEvent.Error(error))
                } else {
                    purchases.forEach { purchase -> handlePurchase(purchase) }
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                eventChannel.tryEmit(BillingEvent.UserCancelled)
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                eventChannel.tryEmit(BillingEvent.AlreadyOwned)
            }
            else -> {
                val error = result.toBillingError()
                eventChannel.tryEmit(BillingEvent.Error(error))
            }
        }
    }

    private fun startConnection() {
        val client = billingClient ?: return
        // Outcomes go only to the events flow and nothing here retries, so reconnection after
        // Disconnected happens only when a later request finds the client not ready.
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    eventChannel.tryEmit(BillingEvent.Connected)
                } else {
                    val error = result.toBillingError()
                    eventChannel.tryEmit(BillingEvent.Error(error))
                }
            }

            override fun onBillingServiceDisconnected() {
                eventChannel.tryEmit(BillingEvent.Disconnected)
            }
        })
    }

    private fun handlePurchase(purchase: Purchase) {
        // Emits one event per purchase, chosen by its state. No acknowledgement happens here;
        // callers do that through acknowledgePurchaseFlow, for example after a PurchaseEvent.
        when (purchase.purchaseState) {
            Purchase.PurchaseState.PURCHASED -> {
                eventChannel.tryEmit(BillingEvent.PurchaseEvent(purchase))
            }
            Purchase.PurchaseState.PENDING -> {
                eventChannel.tryEmit(BillingEvent.Pending(purchase))
            }
            else -> {
                eventChannel.tryEmit(BillingEvent.Unspecified(purchase))
            }
        }
    }

    /**
     * Each of these wrappers is cold: every collection sends a new request and emits exactly one
     * Result.
     */
    override fun acknowledgePurchaseFlow(purchaseToken: String): Flow<Result<Unit>> =
        flow { emit(acknowledgePurchaseOnce(purchaseToken)) }

    override fun getBillingConfigFlow(): Flow<Result<BillingConfig>> =
        flow { emit(getBillingConfigOnce()) }

    override fun queryProductsFlow(productIds: List<String>): Flow<Result<List<ProductDetails>>> =
        flow { emit(queryProductsOnce(productIds)) }

    /**
     * Uses callbackFlow because queryPurchasesAsync answers on a listener. That listener sends the
     * single Result and then closes the channel, which ends the flow.
     */
    override fun queryPurchasesSubscriptionFlow(): Flow<Result<List<Purchase>>> = callbackFlow {
        // Each early exit closes the channel before returning, because callbackFlow fails if its
        // block ends with the channel still open.
        if (!isBillingReady { startConnection() }) {
            trySend(Result.failure(BillingNotReadException()))
            close()
            return@callbackFlow
        }

        val client = billingClient ?: run {
            trySend(Result.failure(IllegalStateException("BillingClient is null")))
            close()
            return@callbackFlow
        }

        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()

        client.queryPurchasesAsync(params) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                trySend(Result.success(purchases))
            } else {
                trySend(Result.failure(RuntimeException(billingResult.debugMessage)))
            }
            close()
        }

        // Suspends until the listener closes the channel; without this call callbackFlow would
        // fail at runtime. The empty block means cancellation has nothing to unregister.
        awaitClose { /* no-op */ }
    }

    override fun buySubscriptionFlow(
        activity: Activity,
        productDetails: ProductDetails,
        offerToken: String,
        subscription: Subscription
    ): Flow<Result<BillingResult>> = flow {
        emit(buySubscription(activity, productDetails, offerToken, subscription))
    }

    /**
     * Returns true only when a client exists and is connected. Otherwise it emits an error event
     * and runs action, which callers pass as startConnection, yet still returns false, so only a
     * later call can use the new connection.
     */
    private fun isBillingReady(action: (() -> Unit)?): Boolean {
        val ready = billingClient?.isReady == true
        if (!ready) {
            eventChannel.tryEmit(BillingEvent.Error(BillingError("Billing not ready", null)))
            if (action != null) action()
        }
        return ready
    }

    /**
     * Resumes at once with a failure when billing is not ready or there is no client; otherwise
     * AcknowledgeCallback resumes the coroutine when the library answers.
     */
    private suspend fun acknowledgePurchaseOnce(token: String): Result<Unit> =
        suspendCancellableCoroutine { cont ->
            if (!isBillingReady { startConnection() }) {
                cont.resume(Result.failure(BillingNotReadException()))
                return@suspendCancellableCoroutine
            }
            // billingClient is a var and is read again here, so this null branch is still
            // reachable.
            val client = billingClient ?: run {
                cont.resume(Result.failure(BillingClientNull()))
                return@suspendCancellableCoroutine
            }
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build()
            client.acknowledgePurchase(params, AcknowledgeCallback(cont))
        }

    private suspend fun getBillingConfigOnce(): Result<BillingConfig> =
        suspendCancellableCoroutine { cont ->
            if (!isBillingReady { startConnection() }) {
                cont.resume(Result.failure(BillingNotReadException()))
                return@suspendCancellableCoroutine
            }
            val client = billingClient ?: run {
                cont.resume(Result.failure(BillingClientNull()))
                return@suspendCancellableCoroutine
            }
            val params = GetBillingConfigParams.newBuilder().build()
            client.getBillingConfigAsync(params, BillingConfigCallback(cont))
        }

    private suspend fun queryProductsOnce(ids: List<String>): Result<List<ProductDetails>> =
        suspendCancellableCoroutine { cont ->
            if (!isBillingReady { startConnection() }) {
                cont.resume(Result.failure(BillingNotReadException()))
                return@suspendCancellableCoroutine
            }
            val client = billingClient ?: run {
                cont.resume(Result.failure(BillingClientNull()))
                return@suspendCancellableCoroutine
            }

            // Every id is built with the SUBS type, so one request covers several subscriptions;
            // for example, two ids give two Product entries in a single query.
            val productList = ids.map { id ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            }
            val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
            client.queryProductDetailsAsync(params, ProductDetailsCallback(cont))
        }

    private suspend fun buySubscription(
        activity: Activity,
        productDetails: ProductDetails,
        offerToken: String,
        subscription: Subscription
    ): Result<BillingResult> = suspendCancellableCoroutine { cont ->
        if (!isBillingReady { startConnection() }) {
            cont.resume(Result.failure(BillingNotReadException()))
            return@suspendCancellableCoroutine
        }
        val client = billingClient ?: run {
            cont.resume(Result.failure(BillingClientNull()))
            return@suspendCancellableCoroutine
        }

        // Recorded before launching and kept even if the launch below fails.
        selectedSubscription = subscription

        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .setOfferToken(offerToken)
            .build()

        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParams))
            .build()

        // An OK result only means the purchase screen was shown. Whether the user paid, cancelled
        // or already owned the item arrives later through onPurchasesUpdated as an event.
        val result = client.launchBillingFlow(activity, flowParams)
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            cont.resume(Result.success(result))
        } else {
            cont.resume(Result.failure(BillingException(result.responseCode)))
        }
    }
}
