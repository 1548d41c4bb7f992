/*
 * Search list view models add one call, initSearch, to the base podcast list contract.
 */
package com.belmenix.tokfm.presentation.screen.main.search

import com.belmenix.tokfm.presentation.common.base.BaseListPodcastsViewModel

interface FoundPodcastsViewModel : BaseListPodcastsViewModel {

    fun initSearch(text: String)
}
