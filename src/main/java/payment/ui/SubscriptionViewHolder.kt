/*
 * Fills one payment offer row from a Subscription and forwards clicks on its button to a listener
 * the caller supplies. bind picks the promotion branch or the plain branch and then always sets
 * the price and the title, so those two never depend on the branch. Each branch sets the
 * visibility of every view it shows or hides, because the holder can be rebound to a different
 * subscription.
 */
package payment.ui

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.belmenix.tokfm.data.entity.Subscription
import com.belmenix.tokfm.domain.utils.OfferType
import fm.tokfm.android.R
import viewbinding.PaymentOfferBinding

class SubscriptionViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val binding = PaymentOfferBinding.bind(itemView)

    val paymentButton: Button = binding.paymentButton
    val titleView: TextView = binding.title
    val oldPriceContainer: ConstraintLayout = binding.oldPriceContainer
    val oldPriceTextView: TextView = binding.oldPriceTextView
    val savingInfoTextView: TextView = binding.savingInfoTextView
    val yearlySavingInfoBadge: TextView = binding.yearlySavingInfoBadge

    fun bind(
        subscription: Subscription,
        listener: (subscription: Subscription) -> Unit
    ) {
        if (!subscription.promotionActive) bindWithoutPromotion(subscription)
        else bindPromotion(subscription)

        bindActualPrice(subscription)
        bindTitle(subscription)

        // The listener is replaced on each bind, so a reused holder reports only the subscription
        // it was last bound to.
        paymentButton.setOnClickListener {
            listener(subscription)
        }
    }

    fun bindActualPrice(subscription: Subscription) {
        paymentButton.text = subscription.actualPrice
    }

    fun bindTitle(subscription: Subscription) {
        val titleTextRes =
            if (subscription.isYearlySubscription) R.string.payment_title_app_per_year else R.string.payment_title_app_per_month
        titleView.text = itemView.context.getString(titleTextRes)
    }

    fun bindWithoutPromotion(subscription: Subscription) {
        // A null message becomes empty text instead of keeping the text from an earlier binding.
        savingInfoTextView.text = subscription.recentlyLowestPriceMessage ?: ""
        yearlySavingInfoBadge.visibility = View.GONE
        oldPriceContainer.visibility = View.GONE
    }

    fun bindPromotion(subscription: Subscription) {
        // The range is inclusive: 1 and 100 show the badge, while 0 or 101 hide it.
        if (subscription.savingPercent in 1..100) {
            yearlySavingInfoBadge.text = itemView.context.getString(
                R.string.payment_yearly_saving_percent,
                subscription.savingPercent
            )
            yearlySavingInfoBadge.visibility = View.VISIBLE
        } else yearlySavingInfoBadge.visibility = View.GONE

        val offerInfoTextRes =
            if (subscription.isYearlySubscription) R.string.payment_yearly_saving_info else R.string.payment_monthly_saving_info
        val oldPrice = subscription.originalPrice
        val actualPrice = subscription.actualPrice

        val titleText =
            if (subscription.offerType == OfferType.PROMOTIONAL) {
                itemView.context.getString(R.string.payment_promotional_info)
            } else {
                itemView.context.getString(offerInfoTextRes, actualPrice, oldPrice)
            }
        // The two parts are joined by a period and CRLF; a null message leaves the text ending in
        // that line break.
        savingInfoTextView.text =
            String.format("%s.\r\n%s", titleText, subscription.recentlyLowestPriceMessage ?: "")

        oldPriceTextView.text = oldPrice
        oldPriceContainer.visibility = View.VISIBLE
    }
}
