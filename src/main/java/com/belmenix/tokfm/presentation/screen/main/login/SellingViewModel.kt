/*
 * Contract for the selling screen's view model: price LiveData filled by getPrice(), login state,
 * and navigation to payment or login.
 */
package com.belmenix.tokfm.presentation.screen.main.login

import androidx.lifecycle.LiveData

import com.belmenix.tokfm.domain.model.SubscriptionPrice
import com.belmenix.tokfm.presentation.common.base.BaseBackgroundViewModel

interface SellingViewModel : BaseBackgroundViewModel {

    val subscriptionPrice: LiveData<SubscriptionPrice>
    val isLogged: Boolean

    fun getPrice();

    fun navigateToPayment()

    fun navigateToLogin()
}
