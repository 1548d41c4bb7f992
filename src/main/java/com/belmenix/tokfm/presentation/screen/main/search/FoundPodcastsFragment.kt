/*
 * Shows podcasts found by tag. newInstance packs the query and origin screen name into the
 * arguments, and the view model is resolved lazily from the app-wide Kodein container. onCreate
 * then passes the stored query to initSearch.
 */
package com.belmenix.tokfm.presentation.screen.main.search

import android.os.Bundle
import app.text.OriginScreen
import com.belmenix.tokfm.dependencies.appKodein
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on

class FoundPodcastsFragment : AbstractFoundPodcastsFragment() {

    companion object {
        fun newInstance(query: String?, originScreen: OriginScreen): FoundPodcastsFragment {

            val args = Bundle()
            // A null query is stored as it is, and onCreate turns it into an empty string.
            args.putString("arg_query", query)
            args.putString(
                "arg_origin",
                originScreen.screenName
            )

            return FoundPodcastsFragment().apply {
                arguments = args
            }
        }

        private fun createViewModel(fragment: FoundPodcastsFragment): FoundPodcastsByTagViewModel {
            val direct = appKodein.direct
            // Binds the lookup to the host activity as the Kodein context. The activity is
            // attached before onCreate, which is where the lazy property is first read.
            val on = direct.on(fragment.activity)
            return on.instance()
        }
    }

    override val viewModel: FoundPodcastsByTagViewModel by lazy { createViewModel(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or a null query becomes an empty search string.
        query = arguments?.getString("arg_query")
        viewModel.initSearch(query ?: "")
    }
}
