/*
 * Pages found programs into a list with footer rows from BaseFooterPagingAdapter. View types
 * double as layout ids. The progress and retry ids get their own placeholder and retry holders.
 * Every other type, including the default program type, is inflated as a found-program row backed
 * by ProgramViewHolder.
 */
package com.belmenix.tokfm.presentation.screen.main.search

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.PlaceholderViewHolder
import app.base.RetryViewHolder
import app.base.BindingViewHolder
import app.list.BaseFooterPagingAdapter
import app.list.PodcastAction
import com.belmenix.tokfm.data.entity.Program
import fm.tokfm.android.R

class FoundProgramsAdapter(private val itemClickListener: (Program, PodcastAction) -> Unit) :
    BaseFooterPagingAdapter<Program>(itemClickListener) {

    // A zero type from the base adapter falls back to the program layout
    override fun getItemViewType(position: Int) =
        super.getItemViewType(position).takeIf { it != 0 } ?: R.layout.viewholder_default_podcast

    override fun onBindViewHolder(holder: BindingViewHolder<Program>, position: Int) {

        when (getItemViewType(position)) {
            R.layout.viewholder_default_podcast -> {
                // getItem returns null for a row whose page is not loaded yet, and an empty
                // Program keeps that row bindable.
                holder.bind(
                    getItem(position) ?: Program(""),
                    itemClickListener
                )
            }

            else -> {
                // Progress and retry footers carry no data, so they get an empty Program only to
                // satisfy bind.
                holder.bind(
                    Program(""),
                    itemClickListener
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<Program> {
        // For example, a regular row whose base type is 0 arrives here as
        // viewholder_default_podcast. That matches neither footer id, so it falls to the else
        // branch.
        return when (viewType) {
            R.layout.viewholder_default_podcast_progress -> {
                createProgressViewHolder(parent)
            }
            R.layout.viewholder_default_podcast_retry -> {
                createRetryViewHolder(parent)
            }
            else -> {
                // The view type is only a key, and the row actually inflated is
                // viewholder_found_program.
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.viewholder_found_program,
                    parent,
                    false
                )
                ProgramViewHolder(view)
            }
        }
    }

    fun createProgressViewHolder(parent: ViewGroup): PlaceholderViewHolder<Program> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_found_program_progress, parent, false)
        return PlaceholderViewHolder(view)
    }

    fun createRetryViewHolder(parent: ViewGroup): RetryViewHolder<Program> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_found_program_retry, parent, false)

        return RetryViewHolder(view)
    }
}
