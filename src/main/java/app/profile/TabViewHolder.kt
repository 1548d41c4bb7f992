package app.profile

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import viewbinding.CheckBoxBinding

/**
 * Holds the checkbox that displays one profile tab.
 */
class TabViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = CheckBoxBinding.bind(view)
    val checkBox: CheckBox = binding.checkBox
}
