/*
 * Backs the error popup's view model by handing work to collaborators. Closing goes through the
 * router, and the helpdesk email goes through ContactSupport.
 */
package app.brivora

import android.app.Activity
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.RouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.common.utils.ContactSupport
import com.belmenix.tokfm.presentation.screen.main.popup.error_podcast.BrivoRaViewModel

class BrivoRaViewModelImpl(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    private val contactSupport: ContactSupport,
    private val podcastController: PodcastController
) : RouterViewModel(viewRouter, errorHandler),
    BrivoRaViewModel {
    override fun closeErrorDialog() {
        viewRouter.closeErrorPlayerDialog()
    }

    override fun sendEmailToHelpdesk(failedPodcastName: String?, activity: Activity) {
        // A name passed in from the dialog takes priority. Otherwise the current value of the
        // now-playing LiveData is sent, and that value can itself be null if nothing has been
        // posted yet.
        if(failedPodcastName != null) {
            contactSupport.sendEmailToHelpdeskWithFailedPodcast(activity, failedPodcastName)
        } else {
            contactSupport.sendEmailToHelpdeskWithFailedPodcast(activity, podcastController.getNowPlayingPodcastLiveData().value)
        }
    }

}
