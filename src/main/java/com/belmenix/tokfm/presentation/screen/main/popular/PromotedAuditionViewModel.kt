package com.belmenix.tokfm.presentation.screen.main.popular

import android.app.Activity
import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import paging.PagingLiveData

/**
 * Internal, so only code in this module can implement or use it.
 */
internal interface PromotedAuditionViewModel {
    /**
     * The fragment sets this from the audition in onViewCreated, using "" when there is none, and
     * resets it to "" in onDestroy.
     */
    var endpoint: String

    /**
     * Paging data containing Programs.
     */
    val pagingListWrapper: PagingLiveData<Program>

    /**
     * Identifiers of favourite programs.
     */
    val favourites: LiveData<List<String>>

    /**
     * Handles a click on the favourites action of a program.
     */
    fun clickFavourites(program: Program, activity: Activity?)

    /**
     * Navigate to program details.
     */
    fun navigateToProgram(programId: String, activity: Activity?)

    /**
     * Refreshes program list.
     */
    fun refresh()

    /**
     * Navigates to Downloads screen.
     */
    fun navigateToDownloads(activity: MainActivity)
}
