/*
 * Ways to start a helpdesk email from an activity: by error code and message, by a radio title and
 * body, or for a failed podcast given as a nullable object or by its id.
 */
package com.belmenix.tokfm.presentation.common.utils

import android.app.Activity
import com.belmenix.tokfm.data.entity.Podcast

interface ContactSupport {
    fun sendEmailToHelpdesk(activity: Activity, errorCode : Int, message : String)
    fun sendEmailToHelpdeskFromRadio(activity: Activity, title: String, body: String)
    fun sendEmailToHelpdeskWithFailedPodcast(activity: Activity, podcast: Podcast?)
    fun sendEmailToHelpdeskWithFailedPodcast(activity: Activity, podcastId: String)
}
