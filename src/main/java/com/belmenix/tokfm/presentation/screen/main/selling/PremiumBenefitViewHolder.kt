/*
 * Holds one benefit row. The inflated view is bound once so the adapter can set its title on every
 * bind.
 */
package com.belmenix.tokfm.presentation.screen.main.selling

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import viewbinding.TitleBinding

class PremiumBenefitViewHolder(view: View) : RecyclerView.ViewHolder(view) {
  private val binding = TitleBinding.bind(view)
  val titleView: TextView = binding.title
}
