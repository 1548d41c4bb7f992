/*
 * Declares the contract for the schedule screen's view model. The selected date is exposed both as
 * a plain value and as LiveData, next to the day plan, network state and radio player state. There
 * are two fetchDate overloads, one of which takes an explicit date, plus resetCurrentDate and
 * retry, and navigation to the free and music radio streams.
 */
package com.belmenix.tokfm.presentation.screen.main.schedule

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.utils.NetworkState
import com.belmenix.tokfm.data.entity.Plan
import com.belmenix.tokfm.data.entity.PlayerState
import com.belmenix.tokfm.presentation.common.base.BasePodcastViewModel
import java.util.Date

interface ScheduleViewModel : BasePodcastViewModel {
    val currentDateLiveData: LiveData<Date>
    val currentDate: Date
    val days: LiveData<Plan?>
    val networkState: LiveData<NetworkState>
    val playerRadioState: LiveData<PlayerState>
    val alternativeStream: Boolean

    fun fetchDate(context: Context)
    fun fetchDate(context: Context, date: Date)

    fun resetCurrentDate()

    fun navigateToFreeRadio(activity: Activity)

    fun navigateToRadioWithMusic(activity: Activity)

    fun retry()
}
