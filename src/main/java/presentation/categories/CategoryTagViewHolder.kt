/*
 * Holds a tag's view binding and check box, which the adapter sets text, visibility and checked
 * state on.
 */
package presentation.categories

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import viewbinding.CheckBoxBinding

class CategoryTagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding = CheckBoxBinding.bind(view)
    val titleCheckBox = binding.checkBox
}
