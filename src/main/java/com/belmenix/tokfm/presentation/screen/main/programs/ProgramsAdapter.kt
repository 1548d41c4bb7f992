/*
 * A paging adapter that shows Program items in ProgramViewHolder rows and marks each one as a
 * favourite using a list of ids held by the adapter. setFavourites replaces that list and rebinds
 * every row. At bind time, each program's isFavourite flag is set from the list.
 */
package com.belmenix.tokfm.presentation.screen.main.programs

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BindingViewHolder
import app.list.BasePagingListAdapter
import app.list.PodcastAction
import app.text.empty
import com.belmenix.tokfm.data.entity.Program
import fm.tokfm.android.R

class ProgramsAdapter(
    listener: (Program, PodcastAction) -> Unit,
    private val type: ProgramItemType = ProgramItemType.WITH_ADD_BUTTON,
) : BasePagingListAdapter<Program>(listener) {

    private val programListener = listener
    private var favouriteIds: List<String> = emptyList()

    override fun getItemViewType(position: Int): Int {
        // A base view type of 0 maps to the series-list layout id, and any other value passes
        // through unchanged. onCreateViewHolder inflates the same layout whatever the type.
        return when (val type = super.getItemViewType(position)) {
            0 -> R.layout.viewholder_series_list
            else -> type
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramViewHolder {
        val itemView =
            LayoutInflater
                .from(parent.context)
                .inflate(
                    R.layout.viewholder_series_list,
                    parent,
                    false
                )
        return ProgramViewHolder(itemView, type)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<Program>, position: Int) {
        holder.bind(getProgramAt(position), programListener)
    }

    fun setFavourites(value: List<String>) {
        favouriteIds = value
        notifyDataSetChanged()
    }

    /**
     * With no items, or with a null item at the position, an empty Program built from an empty id
     * is bound instead. The favourite flag is set directly on the object that getItem returns.
     */
    private fun getProgramAt(position: Int): Program {
        return when {
            itemCount <= 0 -> {
                Program(String.empty())
            }

            else -> {
                (getItem(position) ?: Program(String.empty())).also {
                    it.isFavourite = favouriteIds.contains(it.id)
                }
            }
        }
    }
}
