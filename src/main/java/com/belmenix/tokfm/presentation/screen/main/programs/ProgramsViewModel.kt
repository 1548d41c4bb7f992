/*
 * Defines the programs screen's view model. It exposes the paged program list, the favourite
 * program ids, an error flag and the promoted auditions as LiveData. It also offers actions to
 * toggle favourites, refresh, load one program, and navigate to search, selling, downloads, a
 * program or a promoted audition.
 */
package com.belmenix.tokfm.presentation.screen.main.programs

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.data.entity.PromotedAudition
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import paging.PagingLiveData

interface ProgramsViewModel {
    val pagingListWrapper: PagingLiveData<Program>
    val favourites: LiveData<List<String>>
    val error: LiveData<Boolean>
    val promotedAuditions: LiveData<ArrayList<PromotedAudition>>

    fun resetError()
    fun clickFavourites(program: Program, activity: Activity?)
    fun pullToRefresh(context: Context)
    fun navigateToSearch(mainActivity: MainActivity)
    fun navigateToSelling(activity: Activity?)
    fun navigateToProgram(programId: String?, activity: Activity?)
    fun navigateToDownloads(activity: MainActivity)
    fun loadData(programId: String?): LiveData<Program?>
    fun getPromotedAuditionsEndpoints()
    fun navigateToPromotedAudition(audition: PromotedAudition?, activity: Activity?)
}
