/*
 * Declares the contract for a radio schedule plan screen: an observable list of favourite strings,
 * a call to toggle one with an activity, and a call to reload them.
 */
package com.belmenix.tokfm.presentation.screen.main.radio

import android.app.Activity
import androidx.lifecycle.LiveData
import com.belmenix.tokfm.presentation.common.base.BasePodcastViewModel

interface RadioSchedulePlanViewModel : BasePodcastViewModel {

    val favourites: LiveData<List<String>>
    fun clickFavourites(favourite: String, isFavourite: Boolean, activity: Activity)
    fun reloadFavourites()
}
