/*
 * Binds one dashboard row that shows a promoted group of programs as a horizontal nested list,
 * with a title, a retry panel and a more button. Each bind builds a fresh adapter whose click
 * callback closes over the current row data. A program tap first records the chosen program id on
 * that PromotedAudition and then forwards the action to the outer handler. Retry and more clicks
 * forward fixed actions to the same handler. refreshState runs last in bind, and again after a
 * retry, to choose between the list and the error panel and to set the row colour.
 */
package com.belmenix.tokfm.presentation.screen.main.programs

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.BaseViewHolder
import app.list.ItemListAdapter
import app.list.PodcastAction
import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.data.entity.PromotedAudition
import com.belmenix.tokfm.presentation.screen.main.dashboard.ProgramViewHolder
import compat.ContextColors
import fm.tokfm.android.R
import viewbinding.ProgramListItemBinding

class ProgramPromotedViewHolder(itemView: View) : BaseViewHolder<PromotedAudition>(itemView) {


    /**
     * Replaced on every bind, and lateinit, so it can only be used after the first bind.
     */
    private lateinit var programAdapter: ItemListAdapter<Program>

    val binding = ProgramListItemBinding.bind(itemView)

    /**
     * Every program gets the same layout, whatever its content.
     */
    private fun getProgramLayout(program: Program): Int {
        return R.layout.viewholder_promoted_program
    }

    /**
     * viewType is ignored, so every nested row is a ProgramViewHolder.
     */
    private fun createProgramViewHolder(itemView: View, viewType: Int): ProgramViewHolder {
        return ProgramViewHolder(itemView)
    }

    private fun onProgramSelected(
        promotedAudition: PromotedAudition?,
        onAction: ((PromotedAudition?, PodcastAction) -> Unit)?,
        program: Program?,
        item: PodcastAction
    ) {
        // Stored before the callback so the handler can read which program in the group was
        // picked; a null program clears it.
        promotedAudition?.selectedProgram = program?.id
        onAction?.invoke(promotedAudition, item)
    }

    private fun onRetryClick(onAction: ((PromotedAudition?, PodcastAction) -> Unit)?, promotedAudition: PromotedAudition?, itemView: ProgramPromotedViewHolder, v: View) {
        onAction?.invoke(promotedAudition, PodcastAction.RETRY)
        // Re-runs the visibility check on the same object after the handler returns, so a change
        // the handler made to the audition, such as its loading flag, shows without a fresh bind.
        itemView.refreshState(promotedAudition)
    }

    private fun onMoreClick(onAction: ((PromotedAudition?, PodcastAction) -> Unit)?, promotedAudition: PromotedAudition?, v: View) {
        onAction?.invoke(promotedAudition, PodcastAction.CLICK_MORE)
    }

    private fun refreshState(promotedAudition: PromotedAudition?) {

        // The list stays shown while data is null or loading, so the error panel appears only for
        // a loaded, non-null audition with no programs: a loaded empty list shows the error, while
        // a loading empty list shows the list.
        if (promotedAudition?.programs?.isNotEmpty() == true || promotedAudition == null || promotedAudition.isLoading) {
            binding.programList.visibility = View.VISIBLE
            binding.networkError.root.visibility = View.GONE
        } else {
            binding.programList.visibility = View.GONE
            binding.networkError.root.visibility = View.VISIBLE
        }

        // Rows alternate their background colour by position
        if (bindingAdapterPosition % 2 != 0) {
            binding.container.setBackgroundColor(
                ContextColors.getColor(itemView.context, R.color.dashboard_background)
            )
        } else {
            binding.container.setBackgroundColor(
                ContextColors.getColor(itemView.context, R.color.programs_primary_bg)
            )
        }
    }

    override fun bind(data: PromotedAudition?, onAction: ((PromotedAudition?, PodcastAction) -> Unit)?) {
        // A new horizontal layout manager and adapter on each bind keep the program click lambda
        // tied to this bind's data and onAction, not to the data of a recycled row.
        binding.programList.layoutManager =
            LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        programAdapter = ItemListAdapter(
            ::getProgramLayout, ::createProgramViewHolder,
            { program, item -> onProgramSelected(data, onAction, program, item) }
        )
        binding.programList.adapter = programAdapter
        programAdapter.setItems(data?.programs)

        binding.title.text = data?.title

        binding.networkError.retryButton.setOnClickListener {
            onRetryClick(
                onAction,
                data,
                this,
                it
            )
        }

        // More appears only past four programs: five programs show it, while four programs or null
        // programs hide it.
        binding.btnMore.visibility = if ((data?.programs?.size ?: 0) > 4) View.VISIBLE else View.GONE

        binding.btnMore.setOnClickListener {
            onMoreClick(
                onAction,
                data,
                it
            )
        }

        // Runs after the views are filled, so visibility and colour reflect this data.
        refreshState(data)
    }
}
