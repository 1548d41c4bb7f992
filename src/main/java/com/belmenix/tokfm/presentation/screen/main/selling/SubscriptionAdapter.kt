package com.belmenix.tokfm.presentation.screen.main.selling

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.belmenix.tokfm.data.entity.BaseSubscription
import com.belmenix.tokfm.data.entity.RecentlyLowestPriceInfo
import com.belmenix.tokfm.data.entity.Subscription
import com.belmenix.tokfm.data.entity.WebSubscription
import fm.tokfm.android.R
import payment.ui.BaseViewHolder
import payment.ui.SubscriptionViewHolder
import payment.ui.WebSubscriptionViewHolder

/**
 * Offer rows of the selling screen: one row per store subscription, then the web offer. The
 * lowest-price (omnibus) message of each store row comes from setOmnibusInfo.
 */
class SubscriptionAdapter(
    private val onSubscriptionSelected: (BaseSubscription) -> Unit
) : ListAdapter<BaseSubscription, BaseViewHolder>(DIFF) {

    /**
     * Picks the entry for the country, else the general monthly/yearly texts. Each store row gets
     * the message matching its period; the caller rebinds the list afterwards.
     */
    fun setOmnibusInfo(countryCode: String, info: RecentlyLowestPriceInfo?) {
        val countryInfo = info?.omnibusInfoForCountriesCode?.firstOrNull { it.countryCode == countryCode }
        currentList.filterIsInstance<Subscription>().forEach { subscription ->
            subscription.recentlyLowestPriceMessage = if (subscription.isYearlySubscription) {
                countryInfo?.yearly ?: info?.yearly
            } else {
                countryInfo?.monthly ?: info?.monthly
            }
        }
    }

    /**
     * Without the benefits texts there is no lowest-price message to show for any row.
     */
    fun showError(countryCode: String) {
        currentList.filterIsInstance<Subscription>().forEach { it.recentlyLowestPriceMessage = null }
    }

    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is WebSubscription) TYPE_WEB else TYPE_STORE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_payment_offer, parent, false)
        return if (viewType == TYPE_WEB) WebSubscriptionViewHolder(view) else SubscriptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is Subscription -> (holder as SubscriptionViewHolder).bind(item, onSubscriptionSelected)
            is WebSubscription -> (holder as WebSubscriptionViewHolder).bind(item, onSubscriptionSelected)
        }
    }

    companion object {
        private const val TYPE_STORE = 0
        private const val TYPE_WEB = 1

        private val DIFF = object : DiffUtil.ItemCallback<BaseSubscription>() {
            override fun areItemsTheSame(oldItem: BaseSubscription, newItem: BaseSubscription): Boolean =
                when {
                    oldItem is Subscription && newItem is Subscription -> oldItem.productId == newItem.productId
                    else -> oldItem is WebSubscription && newItem is WebSubscription
                }

            override fun areContentsTheSame(oldItem: BaseSubscription, newItem: BaseSubscription): Boolean =
                oldItem is WebSubscription && newItem is WebSubscription || oldItem == newItem
        }
    }
}
