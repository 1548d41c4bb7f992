/*
 * Fills an offer row for a web subscription using only fixed resource texts, with the info text
 * rendered from HTML. The subscription's own fields are never read; it is passed only as the
 * argument of the click callback.
 */
package payment.ui

import androidx.core.text.HtmlCompat
import android.graphics.Typeface
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.belmenix.tokfm.data.entity.WebSubscription
import fm.tokfm.android.R
import viewbinding.PaymentOfferBinding

class WebSubscriptionViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val binding = PaymentOfferBinding.bind(itemView)

    val paymentButton: Button = binding.paymentButton
    val titleView: TextView = binding.title
    val savingInfoTextView: TextView = binding.savingInfoTextView

    /**
     * The button's style is set to normal once here, since bind never changes it.
     */
    init {
        with(paymentButton) {
            setTypeface(null, Typeface.NORMAL)
        }
    }

    fun bind(
        subscription: WebSubscription,
        listener: (subscription: WebSubscription) -> Unit
    ) {
        with(itemView) {
            titleView.text = context.getString(R.string.payment_www_title)
            paymentButton.text = context.getString(R.string.payment_www_button)
            // Info text is HTML, parsed in legacy mode
            savingInfoTextView.text =
                HtmlCompat.fromHtml(
                    context.getString(R.string.payment_www_info_html),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
        }

        // Each bind replaces the listener, so a reused holder reports only the subscription it was
        // last bound to.
        paymentButton.setOnClickListener {
            listener(subscription)
        }
    }
}
