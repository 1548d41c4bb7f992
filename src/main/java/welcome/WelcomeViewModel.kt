/*
 * Backs the welcome screen. It loads the screen's texts from remote config, maps the
 * background-image result to the welcome image URL, and starts UserCom setup. The loader starts
 * visible and is hidden by either config callback, so it disappears once the strings arrive or the
 * fetch fails.
 */
package welcome

import android.app.Application
import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.livedata.map
import resource.Resource
import com.belmenix.tokfm.data.entity.WelcomeScreenStrings
import com.belmenix.tokfm.domain.interactor.UserComInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetBackgroundImagesInteractor
import com.belmenix.tokfm.domain.utils.RemoteConfigStrings
import com.belmenix.tokfm.presentation.screen.welcomeScreen.WelcomeScreenViewModel

class WelcomeViewModel(
    private val remoteConfigUtils: RemoteConfigStrings,
    private val getBackgroundImagesInteractor: GetBackgroundImagesInteractor,
    private val userComInteractor: UserComInteractor,
) : ViewModel(), WelcomeScreenViewModel {

    override val loaderVisibilityLiveData = MutableLiveData(View.VISIBLE)

    override val welcomeScreenStringsLiveData = MutableLiveData<WelcomeScreenStrings>()
    override fun fetchWelcomeScreenStrings() = remoteConfigUtils.fetchWelcomeScreenStrings(
        ::updateWelcomeStrings,
        ::hideLoaderAfterError
    )

    private fun updateWelcomeStrings(welcomeScreenStrings: WelcomeScreenStrings) {
        welcomeScreenStringsLiveData.value = welcomeScreenStrings
        loaderVisibilityLiveData.value = View.GONE
    }

    private fun hideLoaderAfterError() {
        // On failure the strings LiveData gets no value, so no config texts reach the screen.
        loaderVisibilityLiveData.value = View.GONE
    }

    override fun getWelcomeScreenImageUrl(context: Context): LiveData<Resource<String?>> =
        getBackgroundImagesInteractor
            .get()
            .map {
                // A null incoming resource gives a Resource with null data and null error, and
                // only the welcomeScreen field of the data is kept.
                Resource(
                    it?.data?.welcomeScreen,
                    it?.error
                )
            }

    override fun initUserCom(application: Application) {
        userComInteractor.initUserCom(application)
    }
}
