/*
 * Declares the favourites screen on top of the shared podcast-list contract. It exposes mutable
 * LiveData for subscribed programs, subscribed string pairs and the empty state. A program load
 * and favourite removal each return LiveData. Reloads report through callbacks instead. Two
 * setters feed the emptiness flags that drive the empty state.
 */
package com.belmenix.tokfm.presentation.screen.main.profile.favourites

import android.app.Activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.presentation.common.base.BaseListPodcastsViewModel
import com.belmenix.tokfm.presentation.screen.main.MainActivity

interface FavouritesViewModel : BaseListPodcastsViewModel {

    val subscribedPrograms: MutableLiveData<List<Program>>

    /**
     * In FavouritesViewModelImpl the first element of each pair is collected as an id for
     * reloading programs.
     */
    val subscribed: MutableLiveData<List<Pair<String, String>>>

    val showEmptyScreen: MutableLiveData<FavouritesEmptyState>

    fun loadData(programId: String?): LiveData<Program?>

    fun removeFavourite(program: Program, activity: Activity?): LiveData<Boolean>

    fun reloadSubscribed(loadingCallback: () -> Unit, errorCallback: () -> Unit)

    fun reloadSubscribedPrograms(seriesIds: String, errorCallback: () -> Unit)

    fun navigateToFavouritesPrograms(activity: Activity?)

    fun navigateToSeries(mainActivity: MainActivity)

    fun setProgramsEmpty(empty: Boolean)

    fun setPodcastsEmpty(empty: Boolean)
}
