/*
 * Loads the subscription price from the API as LiveData and, on the side, stores each result
 * without an error in the subscription price repository. get() attaches its own observer with
 * observeForever before returning the LiveData. The repository update therefore runs whether or
 * not the caller ever observes the returned value.
 */
package app.subscription.price

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.Api
import com.belmenix.tokfm.data.api.model.SubscriptionPriceDto
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.api.utils.toWebSubscriptionInfo
import com.belmenix.tokfm.data.repository.impl.SubscriptionPriceRepository
import com.belmenix.tokfm.domain.interactor.subscription.GetSubscriptionPriceInteractor
import resource.Resource

class SubscriptionPriceInteractorImpl(
    private val api: Api,
    private val subscriptionPriceRepository: SubscriptionPriceRepository
) : GetSubscriptionPriceInteractor {

    override fun get(): LiveData<Resource<SubscriptionPriceDto>> =
        api.getSubscriptionPrice()
            .asLiveData()
            .apply { observeForever { onPriceLoaded(it) } }

    private fun onPriceLoaded(result: Resource<SubscriptionPriceDto>?) {
        // A result with a non-null error is dropped, so the repository keeps whatever value it
        // held before.
        val error = result?.error
        if (error != null) return

        // The conversion also runs for a missing result and yields the value stored in the repository
        val priceInfo = result?.data.toWebSubscriptionInfo()
        subscriptionPriceRepository.update(priceInfo)
    }
}
