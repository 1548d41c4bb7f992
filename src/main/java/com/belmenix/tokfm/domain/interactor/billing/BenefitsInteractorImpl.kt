/*
 * Builds the premium benefits shown for a list of subscriptions. It fetches the billing config
 * with retries, then picks a language from the subscription currencies or the config's country
 * code. It then loads benefit strings for that language from remote config and publishes them.
 * get() chains these steps: the retry flow is turned into LiveData, and each result is
 * switch-mapped either to a fresh LiveData from createBenefitsLiveData or, after the failure is
 * reported, to a null-valued one.
 */
package com.belmenix.tokfm.domain.interactor.billing

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap

import com.android.billingclient.api.BillingConfig

import com.belmenix.tokfm.data.entity.Subscription
import com.belmenix.tokfm.domain.livedata.liveDataOf
import com.belmenix.tokfm.domain.utils.AppLogger
import com.belmenix.tokfm.domain.utils.BillingManager
import com.belmenix.tokfm.domain.utils.RemoteConfigStrings
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.screen.main.selling.AppLanguage
import com.belmenix.tokfm.presentation.screen.main.selling.PremiumBenefits

import fm.tokfm.android.R

import reporting.ErrorReporter

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class BenefitsInteractorImpl(
    private val billingManager: BillingManager,
    private val errorHandler: ErrorHandler,
    private val remoteConfigUtils: RemoteConfigStrings
) : GetBenefitsInteractor {

    companion object {
        private const val TAG = "GetBenefitsInteractor"
    }

    // Retries fetching the billing config with a linearly growing delay, emitting the last result
    fun billingConfigWithRetry(maxRetries: Int = 3, baseDelayMs: Long = 500L): Flow<Result<BillingConfig>> =
        flow {
            var attempt = 0
            while (true) {
                attempt++
                val result = billingManager.getBillingConfigFlow().first()
                // At least one attempt always runs, even when maxRetries is zero or negative,
                // because the check happens after the first fetch. The last attempt emits its
                // result whether it succeeded or failed.
                if (result.isSuccess || attempt >= maxRetries) {
                    emit(result)
                    break
                }
                // With the defaults, the waits are 500 ms after the first failure and 1000 ms
                // after the second, and the third result is emitted.
                delay(baseDelayMs * attempt)
            }
        }

    override fun get(subscription: List<Subscription>?): LiveData<PremiumBenefits> {
        // switchMap gives each emitted result its own source, and the retry flow emits exactly
        // once.
        return billingConfigWithRetry().asLiveData().switchMap { result ->
            if (result.isSuccess) {
                val config = result.getOrThrow()
                AppLogger.logDebug(TAG, "Billing config: Country code ${config.countryCode}, subscription: $subscription")
                createBenefitsLiveData(resolveLanguage(subscription, config), config)
            } else {
                result.exceptionOrNull()?.let { exception ->
                    AppLogger.logError(TAG, RuntimeException("fetchSkuDetails error ${exception.message}"))
                    // The failure is reported both to the user and to the error reporter.
                    errorHandler.handle(R.string.payment_get_subscription_info_error)
                    ErrorReporter.getInstance().report(exception.message ?: "Failed to retrieve subscription information")
                }
                // Observers receive an explicit null instead of never getting a value.
                MutableLiveData<PremiumBenefits>(null)
            }
        }
    }

    fun createBenefitsLiveData(language: AppLanguage, config: BillingConfig): LiveData<PremiumBenefits> {
        return MutableLiveData<PremiumBenefits>().also { liveData ->
            remoteConfigUtils.fetchPremiumBenefitsStrings(
                language,
                { strings ->
                    Log.d(TAG, "getPremiumBenefitsStrings remoteConfigUtils ok")
                    // postValue lets the remote-config callbacks deliver from any thread.
                    liveData.postValue(PremiumBenefits(strings, config.countryCode, language))
                },
                {
                    Log.d(TAG, "getPremiumBenefitsStrings remoteConfigUtils error")
                    // On failure, benefits are still emitted with null strings, keeping the
                    // country code and language.
                    liveData.postValue(PremiumBenefits(null, config.countryCode, language))
                }
            )
        }
    }

    /**
     * For a non-empty list, the result is PL only if every currency is "PLN". A null list gives
     * PL. An empty list gives PL only for country "PL", so an empty list with country "DE" gives
     * EN.
     */
    fun resolveLanguage(subscription: List<Subscription>?, config: BillingConfig): AppLanguage =
        when {
            subscription != null && subscription.isNotEmpty() -> {
                AppLogger.logDebug(TAG, "Language: ${if (subscription.all { it.priceCurrencyCode == "PLN" }) "PL" else "EN"}")
                if (subscription.all { it.priceCurrencyCode == "PLN" }) AppLanguage.PL else AppLanguage.EN
            }
            subscription == null || config.countryCode == "PL" -> {
                AppLogger.logDebug(TAG, "Language: PL")
                AppLanguage.PL
            }
            else -> {
                AppLogger.logDebug(TAG, "Language: EN")
                AppLanguage.EN
            }
        }

}
