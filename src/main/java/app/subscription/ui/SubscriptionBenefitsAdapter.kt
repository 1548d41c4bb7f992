/*
 * Shows a fixed list of subscription benefits in a RecyclerView, one item_premium_benefit_info row
 * per entry, each wrapped in a BenefitViewHolder. The list is taken at construction and not
 * changed afterwards, so the item count is always its size. Binding sets the title, applies the
 * welcome_screen_text colour to both texts and shows the description only when one is present.
 */
package app.subscription.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmenix.tokfm.data.entity.SubscriptionBenefitInfo
import fm.tokfm.android.R

class SubscriptionBenefitsAdapter(
    subscriptionBenefitsInfo: List<SubscriptionBenefitInfo>
) : RecyclerView.Adapter<BenefitViewHolder>() {
    private val benefits: List<SubscriptionBenefitInfo> = subscriptionBenefitsInfo

    override fun onBindViewHolder(holder: BenefitViewHolder, position: Int) {
        val info = benefits[position]
        holder.titleView.text = info.title
        // The colour is resolved against each view's own context on every bind, so recycled rows
        // always get it.
        holder.titleView.setTextColor(ContextCompat.getColor(holder.titleView.context, R.color.welcome_screen_text))
        holder.descriptionView.setTextColor(ContextCompat.getColor(holder.descriptionView.context, R.color.welcome_screen_text))
        // A null description hides the view. Only a non-null
        // description sets the text and makes it visible.
        info.description?.let {
            holder.descriptionView.text = it
            holder.descriptionView.visibility = View.VISIBLE
        } ?: run { holder.descriptionView.visibility = View.GONE }
    }

    /**
     * attachToRoot is false because RecyclerView adds the row itself; the parent is still passed
     * so the row's layout params are built for it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitViewHolder =
        BenefitViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_premium_benefit_info,
                parent, false
            )
        )

    override fun getItemCount(): Int = benefits.size
}
