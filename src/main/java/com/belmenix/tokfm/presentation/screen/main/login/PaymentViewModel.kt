/*
 * Contract for the payment screen's view model. It exposes a subscription price as LiveData,
 * filled by getPrice(), and the login state. buySubscription returns LiveData holding the
 * subscription or null.
 */
package com.belmenix.tokfm.presentation.screen.main.login

import androidx.lifecycle.LiveData

import com.belmenix.tokfm.domain.model.SubscriptionPrice
import com.belmenix.tokfm.presentation.common.base.BaseBackgroundViewModel
import com.belmenix.tokfm.data.entity.Subscription

interface PaymentViewModel : BaseBackgroundViewModel {

    val subscriptionPrice: LiveData<SubscriptionPrice>
    val isLogged: Boolean

    fun getPrice()

    fun buySubscription(): LiveData<Subscription?>

    fun navigateToTokPayment()

    fun navigateToLogin()
}
