/*
 * Shows each premium benefit's title in a RecyclerView row. Rows are inflated from the benefit
 * item layout, and the list is fixed at construction, so its size gives the item count.
 */
package com.belmenix.tokfm.presentation.screen.main.selling

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belmenix.tokfm.data.entity.SubscriptionBenefitInfo
import fm.tokfm.android.R

class PremiumBenefitAdapter(private val benefits: List<SubscriptionBenefitInfo>) : RecyclerView.Adapter<PremiumBenefitViewHolder>() {
  override fun onBindViewHolder(holder: PremiumBenefitViewHolder, position: Int) {
    val benefit = benefits[position]
    holder.titleView.text = benefit.title
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PremiumBenefitViewHolder {
    val view = LayoutInflater.from(parent.context)
      .inflate(R.layout.item_premium_benefit, parent, false)
    return PremiumBenefitViewHolder(view)
  }

  override fun getItemCount() = benefits.size
}
