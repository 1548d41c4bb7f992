package com.belmenix.tokfm.presentation.screen.main.popular

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.base.BindingViewHolder
import app.list.BasePagingListAdapter
import app.list.PodcastAction
import app.text.emptyPlaceholder
import com.belmenix.tokfm.data.entity.Program
import fm.tokfm.android.R

/**
 * An adapter which displays Program data items and maintains list of favourite programs.
 *
 * @property listener A callback to be invoked when an action is performed on a program.
 * @property fragment The activity hosting the list.
 * @constructor Creates PromotedAuditionAdapter.
 */
internal open class PromotedAuditionAdapter(listener: (Program, PodcastAction) -> Unit,
                                            private val fragment: FragmentActivity?)
    : BasePagingListAdapter<Program>(listener) {

    /**
     * Favourite program ids. Each call to setFavourites replaces the whole list, and no row is
     * marked until the first call.
     */
    private var favourites: List<String> = emptyList()

    /**
     * Returns a placeholder Program when the list is empty or the item is not loaded yet.
     * isFavourite is recomputed from the current favourites on every call, on the item itself.
     */
    fun getProgramAt(position: Int) = if (itemCount > 0) (getItem(position) ?: Program(String.emptyPlaceholder()))
        .apply {
        this.isFavourite = this@PromotedAuditionAdapter.favourites.contains(this.id)
    } else Program(String.emptyPlaceholder())

    /**
     * Not attached to the parent here, because the RecyclerView attaches the row itself.
     */
    fun createViewHolder(parent: ViewGroup): BindingViewHolder<Program> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_series_list, parent, false)
        return ProgramViewHolder(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<Program> =
        createViewHolder(parent)

    override fun onBindViewHolder(holder: BindingViewHolder<Program>, position: Int) {
        val program = getProgramAt(position)?: Program("")
        holder.bind(program, listener)
    }


    /**
     * Keeps favourites list synchronized with data source.
     *
     * @param favouritesId A list of programs' identifiers.
     */
    fun setFavourites(favouritesId: List<String>) {
        favourites = favouritesId
        // The favourite flag is only derived at bind time, so every visible row must rebind to
        // show the new list.
        notifyDataSetChanged()
    }

}
