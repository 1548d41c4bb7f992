/*
 * Binds a promoted-audition section: a title, a horizontal list of programs, a more button and a
 * network-error view with retry. Each bind builds a new layout manager and ItemListAdapter. The
 * adapter forwards program actions up as actions on the whole PromotedAudition, recording the
 * tapped program on the model first. updateContentVisibility chooses between the list and the
 * error view, and it runs again after a retry tap.
 */
package com.belmenix.tokfm.presentation.screen.main.dashboard

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.list.BaseViewHolder
import app.list.ItemListAdapter
import app.list.PodcastAction
import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.data.entity.PromotedAudition
import fm.tokfm.android.R
import viewbinding.ProgramListBinding

class PromotedAuditionViewHolder(itemView: View) : BaseViewHolder<PromotedAudition>(itemView) {
    private val binding = ProgramListBinding.bind(itemView)
    private lateinit var programAdapter: ItemListAdapter<Program>

    override fun bind(model: PromotedAudition?, callback: ((PromotedAudition?, PodcastAction) -> Unit)?) {
        binding.programList.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        // Each bind replaces the adapter. The three lambdas give the fixed item layout, the
        // ProgramViewHolder factory and the action handler, which closes over this bind's model
        // and callback.
        programAdapter = ItemListAdapter(
            { program -> getProgramLayout(program) },
            { view, viewType -> createProgramViewHolder(view, viewType) },
            { program, action -> handleProgramAction(model, callback, program, action) }
        )
        binding.programList.adapter = programAdapter
        programAdapter.setItems(model?.programs)
        binding.title.text = model?.title
        binding.networkError.retryButton.setOnClickListener { onRetryClick(callback, model, this, it) }
        binding.btnMore.visibility = View.VISIBLE
        binding.btnMore.setOnClickListener { onMoreClick(callback, model, it) }
        updateContentVisibility(model)
    }

    // Shows the network error view only when nothing is loading and there are no programs
    private fun updateContentVisibility(model: PromotedAudition?) {
        // Examples: a null model shows the list; empty programs with isLoading true shows the
        // list; empty programs with isLoading false shows the error view.
        if (!(model?.programs.isNullOrEmpty()) || (model == null) || model.isLoading) {
            binding.programList.visibility = View.VISIBLE
            binding.networkError.root.visibility = View.GONE
        } else {
            binding.programList.visibility = View.GONE
            binding.networkError.root.visibility = View.VISIBLE
        }
    }

    companion object {
        private fun getProgramLayout(program: Program) = R.layout.viewholder_promoted_program

        private fun createProgramViewHolder(view: View, viewType: Int) = ProgramViewHolder(view)

        private fun handleProgramAction(model: PromotedAudition?, callback: ((PromotedAudition?, PodcastAction) -> Unit)?, program: Program?, action: PodcastAction) {
            // The callback receives the PromotedAudition, not the Program, so the tapped program's
            // id is left in selectedProgram for the receiver to read; a null program stores null.
            model?.selectedProgram = program?.id
            callback?.invoke(model, action)
        }

        private fun onRetryClick(callback: ((PromotedAudition?, PodcastAction) -> Unit)?, model: PromotedAudition?, holder: PromotedAuditionViewHolder, view: View) {
            callback?.invoke(model, PodcastAction.RETRY)
            // Recomputed after the callback returns, from whatever programs and isLoading the
            // model holds then.
            holder.updateContentVisibility(model)
        }

        private fun onMoreClick(callback: ((PromotedAudition?, PodcastAction) -> Unit)?, model: PromotedAudition?, view: View) {
            callback?.invoke(model, PodcastAction.CLICK_MORE)
        }
    }
}
