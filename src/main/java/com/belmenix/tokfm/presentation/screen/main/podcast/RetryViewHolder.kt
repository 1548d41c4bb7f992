/*
 * Shows a progress bar while loading and a retry layout on error, and hides both once loading is
 * finished.
 */
package com.belmenix.tokfm.presentation.screen.main.podcast

import android.view.View

import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView

import viewbinding.RetryProgressBinding

class RetryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val rootView = itemView
    private val binding = RetryProgressBinding.bind(itemView)

    fun bindLoadState(loadState: LoadState, retry: () -> Unit) {
        with(binding) {
            progress.isVisible = loadState is LoadState.Loading
            retryLayout.isVisible = loadState is LoadState.Error
            // The click listener is replaced on each bind, so the latest retry action wins.
            retryBtn.setOnClickListener { retry() }
        }
    }
}
