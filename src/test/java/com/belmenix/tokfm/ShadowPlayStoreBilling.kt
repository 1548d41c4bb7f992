/*
 * Replaces BillingClientImpl's methods in Robolectric with answers built from the "playStore"
 * object of data.json. startConnection and endConnection set the connected flag, which isReady and
 * getConnectionState read. The catalogue is read once, on first use, from the folder named by
 * BackendServer.DATA_DIR_PROPERTY, or stubs/backend when that is not set. Asynchronous answers are
 * posted to the main looper, so under paused looper mode they arrive only when the test runs the
 * looper. A purchase query always returns an empty list, and launchBillingFlow always answers
 * BILLING_UNAVAILABLE.
 */
package com.belmenix.tokfm

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ConnectionState
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingConfig
import com.android.billingclient.api.BillingConfigResponseListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import stubs.backend.BackendServer
import java.io.File
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * The phone's Play Store billing service, as the Play Billing library reaches it (a plain stand-in,
 * not a store): it connects, tells the country and offers the subscriptions kept under "playStore" in
 * the backend stand-in's data.json, and sells nothing. The user owns no purchase and a purchase flow
 * answers BILLING_UNAVAILABLE, so nobody becomes premium here.
 */
@Implements(className = "com.android.billingclient.api.BillingClientImpl", isInAndroidSdk = false)
class ShadowPlayStoreBilling {
    /**
     * False until startConnection, and false again after endConnection.
     */
    private var connected = false
    /**
     * The file is read and parsed the first time any method uses the catalogue; a missing file
     * fails that call, not construction.
     */
    private val store: JsonObject by lazy {
        val data = File(System.getProperty(BackendServer.DATA_DIR_PROPERTY) ?: "stubs/backend", "data.json")
        JsonParser.parseString(data.readText()).asJsonObject.getAsJsonObject("playStore")
    }

    /** Answers come on the main thread, as the library delivers them. */
    private fun answer(block: () -> Unit) {
        // Posts even when the caller is on the main thread, so a listener never runs inside the
        // call that registered it.
        Handler(Looper.getMainLooper()).post(block)
    }

    /**
     * Carries only the response code; every other field keeps the builder's default.
     */
    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    /**
     * The String constructor is not public, so it is made accessible first. A type without one
     * throws NoSuchMethodException, and an error the constructor raises while reading the JSON
     * propagates to the caller.
     */
    private fun <T> fromJson(type: Class<T>, json: JSONObject): T =
        type.getDeclaredConstructor(String::class.java).apply { isAccessible = true }.newInstance(json.toString())

    /** A subscription of the catalogue in the form the store sends its product details. */
    private fun details(product: JsonObject): ProductDetails {
        val currency = store.get("currency").asString
        // Prices are formatted with Polish conventions in the catalogue's currency.
        val format = NumberFormat.getCurrencyInstance(Locale("pl", "PL")).apply { this.currency = Currency.getInstance(currency) }
        val offers = JSONArray()
        for (offer in product.getAsJsonArray("offers").map { it.asJsonObject }) {
            val offerId = offer.get("offerId")?.asString
            val phases = JSONArray()
            for (phase in offer.getAsJsonArray("phases").map { it.asJsonObject }) {
                // Micros are millionths of a unit: 19_990_000 becomes 19.99 before formatting.
                val micros = phase.get("priceMicros").asLong
                // A phase without "cycles" gets 0, which makes it renew indefinitely.
                val cycles = phase.get("cycles")?.asInt ?: 0
                phases.put(JSONObject().put("priceAmountMicros", micros).put("priceCurrencyCode", currency)
                    .put("formattedPrice", format.format(micros / 1_000_000.0)).put("billingPeriod", phase.get("period").asString)
                    // A phase with a count of cycles ends (2, FINITE_RECURRING); the last one renews (1, INFINITE_RECURRING).
                    .put("recurrenceMode", if (cycles > 0) 2 else 1).put("billingCycleCount", cycles))
            }
            // The token joins productId, basePlanId and offerId with ":", and listOfNotNull drops
            // an absent offerId: "premium", "monthly" and "trial" give "premium:monthly:trial",
            // and a base plan alone gives "premium:monthly".
            offers.put(JSONObject().put("basePlanId", product.get("basePlanId").asString).put("offerId", offerId)
                .put("offerIdToken", listOfNotNull(product.get("productId").asString, product.get("basePlanId").asString, offerId).joinToString(":"))
                .put("offerTags", JSONArray()).put("pricingPhases", phases))
        }
        // The same name fills title, name and description.
        val name = product.get("name").asString
        return fromJson(ProductDetails::class.java, JSONObject().put("productId", product.get("productId").asString).put("type", "subs")
            .put("title", name).put("name", name).put("description", name).put("subscriptionOfferDetails", offers))
    }

    @Implementation
    fun startConnection(listener: BillingClientStateListener) {
        // The flag is set before the answer is posted, so isReady() is already true before the
        // listener hears OK.
        connected = true
        answer { listener.onBillingSetupFinished(result(BillingResponseCode.OK)) }
    }

    @Implementation
    fun endConnection() {
        connected = false
    }

    @Implementation
    fun isReady(): Boolean = connected

    @Implementation
    fun getConnectionState(): Int = if (connected) ConnectionState.CONNECTED else ConnectionState.DISCONNECTED

    @Implementation
    fun getBillingConfigAsync(params: GetBillingConfigParams, listener: BillingConfigResponseListener) {
        // The config carries only the country code.
        val config = fromJson(BillingConfig::class.java, JSONObject().put("countryCode", store.get("countryCode").asString))
        answer { listener.onBillingConfigResponse(result(BillingResponseCode.OK), config) }
    }

    @Implementation
    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        // The library keeps the asked products under obfuscated names: the list, and each one's id.
        val asked = (params.zza() as List<*>).map { (it as QueryProductDetailsParams.Product).zza() }
        // The result keeps the catalogue's order, not the order of the request. Ids not in the
        // catalogue are dropped without an error, and the unfetched list passed along is always
        // empty.
        val found = store.getAsJsonArray("subscriptions").map { it.asJsonObject }.filter { it.get("productId").asString in asked }.map(::details)
        answer { listener.onProductDetailsResponse(result(BillingResponseCode.OK), QueryProductDetailsResult.create(found, emptyList())) }
    }

    @Implementation
    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        answer { listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), emptyList()) }
    }

    /**
     * Returns at once and calls no purchase listener.
     */
    @Implementation
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult = result(BillingResponseCode.BILLING_UNAVAILABLE)
}
