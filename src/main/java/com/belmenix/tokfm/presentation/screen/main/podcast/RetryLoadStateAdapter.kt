/*
 * Paging load-state adapter that inflates one retry row per state and lets RetryViewHolder show
 * either progress or a retry button wired to the given action.
 */
package com.belmenix.tokfm.presentation.screen.main.podcast

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter

import fm.tokfm.android.R

open class RetryLoadStateAdapter(private val retryAction: () -> Unit) :
    LoadStateAdapter<RetryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState) =
        RetryViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_new_default_podcast_retry, parent, false)
        )

    /**
     * Runs again whenever the displayed load state changes, so the row's visibility stays current.
     */
    override fun onBindViewHolder(holder: RetryViewHolder, loadState: LoadState) =
        holder.bindLoadState(loadState, retryAction)
}
