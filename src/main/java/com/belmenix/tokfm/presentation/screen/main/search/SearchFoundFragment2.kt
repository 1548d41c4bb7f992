/*
 * Shows podcasts found for a search query. newInstance packs the query and origin screen key into
 * arguments; onCreate reads the query back and starts the search on a view model resolved from
 * Kodein for the hosting activity.
 */
package com.belmenix.tokfm.presentation.screen.main.search

import android.os.Bundle
import android.view.View
import com.belmenix.tokfm.dependencies.appKodein
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import app.text.OriginScreen
import app.text.applyTopInsets

class SearchFoundFragment2 : AbstractFoundPodcastsFragment() {

    /**
     * Resolved on first use in onCreate, when the fragment is already attached to its activity.
     */
    override val viewModel: FoundPodcastsWithPersonViewModel by lazy { createViewModel() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        query = arguments?.getString("arg_query")
        // A missing query becomes an empty string.
        viewModel.initSearch(query ?: "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.applyTopInsets()
    }

    private fun createViewModel(): FoundPodcastsWithPersonViewModel =
        appKodein.direct.on(activity).instance()

    companion object {
        fun newInstance(query: String?, originScreen: OriginScreen) =
            SearchFoundFragment2().apply {
                arguments = Bundle().apply {
                    putString("arg_query", query)
                    putString("arg_origin", originScreen.key)
                }
            }
    }
}
