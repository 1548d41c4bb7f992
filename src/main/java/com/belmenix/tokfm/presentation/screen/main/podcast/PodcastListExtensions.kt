package com.belmenix.tokfm.presentation.screen.main.podcast

import androidx.paging.LoadStateAdapter
import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.recyclerview.widget.ConcatAdapter

import com.belmenix.tokfm.data.entity.Podcast

/**
 * Wraps this adapter and the footer in one ConcatAdapter. The footer's state follows each
 * load-state change.
 */
fun PodcastListAdapter.addFooter(footer: LoadStateAdapter<*>) =
    ConcatAdapter(this, footer).also {
        addLoadStateListener { loadStates -> footer.loadState = loadStates.append }
    }

/**
 * The header follows the prepend load state and the footer follows append.
 */
fun PodcastListAdapter.addHeaderAndFooter(header: LoadStateAdapter<*>, footer: LoadStateAdapter<*>) =
    ConcatAdapter(header, this, footer).also {
        addLoadStateListener { loadStates ->
            header.loadState = loadStates.prepend
            footer.loadState = loadStates.append
        }
    }

// Inserts separator items (id "-1") before the first, between and after the last podcast.
fun PagingData<Podcast>.addSeparators(
    before: Boolean = true,
    middle: Boolean = true,
    after: Boolean = true,
) = insertSeparators { previous: Podcast?, next: Podcast? ->
    when {
        // Example: with before=false, middle=true and after=true, items A,B become A, separator,
        // B, separator. The start and end checks come before middle, so the edges only follow
        // before and after.
        previous == null -> if (before) Podcast("-1") else null
        next == null -> if (after) Podcast("-1") else null
        middle -> Podcast("-1")
        else -> null
    }
}
