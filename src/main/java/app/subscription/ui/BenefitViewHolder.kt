/*
 * Holds the title and description text views of one benefit row, bound once through view binding
 * when the holder is created.
 */
package app.subscription.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import viewbinding.TitleDescriptionBinding

class BenefitViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val binding = TitleDescriptionBinding.bind(view)
    val titleView: TextView = binding.title
    val descriptionView: TextView = binding.description
}
