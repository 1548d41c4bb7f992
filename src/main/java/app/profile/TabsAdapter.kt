package app.profile

import app.list.PodcastAction
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fm.tokfm.android.R

/**
 * Shows each tab as a checkbox whose text is the tab name and whose state is the tab's checked
 * flag, and reports clicks to the given listener.
 */
class TabsAdapter(private val tabListener: (ProfileActivePage, PodcastAction) -> Unit) : RecyclerView.Adapter<TabViewHolder>() {

    var tabs: List<ProfileActivePage> = listOf()
        set(value) {
            field = value
            // The whole list is rebound, since each emission replaces every tab.
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        with(tabs[position]) {
            holder.checkBox.text = this.name
            holder.checkBox.isChecked = this.checked
            holder.checkBox.setOnClickListener {
                // this is the tab captured at bind time, so the action reflects the bound checked
                // flag, not the state the checkbox toggled to.
                tabListener(this, if (this.checked) PodcastAction.CLICK_UNCHECK else PodcastAction.CLICK_CHECK)
            }
        }
    }

    override fun getItemCount() = tabs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout.item_profile_tab, parent, false).let {
            TabViewHolder(it)
        }
    }
}
