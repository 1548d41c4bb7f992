/*
 * Single-row RecyclerView adapter for a favourite-programs section. On every bind it hands the
 * observed program adapter and the "more" callback to its view holder.
 */
package com.belmenix.tokfm.presentation.screen.main.profile.favourites

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.list.ItemListAdapter

import com.belmenix.tokfm.data.entity.Program

import fm.tokfm.android.R

class FavouritesHeaderAdapter(
    private val adapterObserved: ItemListAdapter<Program>,
    private val navigateToMoreFavourites: () -> Unit
) : RecyclerView.Adapter<FavouritesHeaderViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavouritesHeaderViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.viewholder_header_favourites, parent, false)
        return FavouritesHeaderViewHolder(view)
    }

    /**
     * Position is ignored because there is only one row; each bind reattaches the same adapter and
     * callback.
     */
    override fun onBindViewHolder(holder: FavouritesHeaderViewHolder, position: Int) {
        holder.bindFavourites(adapterObserved, navigateToMoreFavourites)
    }

    /**
     * Always one row, whatever adapterObserved holds, so the header shows even when it has no
     * programs.
     */
    override fun getItemCount() = 1
}
