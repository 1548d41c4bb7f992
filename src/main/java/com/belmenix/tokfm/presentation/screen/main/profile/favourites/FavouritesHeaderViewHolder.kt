/*
 * Binds a programs section: a horizontal list backed by the given program adapter, and a "more"
 * button that runs the navigation callback.
 */
package com.belmenix.tokfm.presentation.screen.main.profile.favourites

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.list.ItemListAdapter

import com.belmenix.tokfm.data.entity.Program

import viewbinding.ProgramsSectionBinding

class FavouritesHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val binding = ProgramsSectionBinding.bind(itemView)

    fun bindFavourites(adapterObserved: ItemListAdapter<Program>, navigateToMoreFavourites: () -> Unit) {
        // Each bind creates a new LinearLayoutManager, replacing the previous one, and then sets
        // the adapter.
        binding.programs.apply {
            layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = adapterObserved
        }
        binding.programsMoreBtn.setOnClickListener { onMoreClick(navigateToMoreFavourites, it) }
    }

    /**
     * The clicked view is received but not used; the click only runs the callback.
     */
    private fun onMoreClick(navigateToMoreFavourites: () -> Unit, view: View) {
        navigateToMoreFavourites()
    }
}
