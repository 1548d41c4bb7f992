/*
 * Decides whether to show a preload ad, from remote-config settings and the last preload time kept
 * in preferences.
 */
package app.repo

import com.belmenix.tokfm.data.entity.PreloadAdsSettings
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.impl.PreloadRepository
import com.belmenix.tokfm.domain.utils.RemoteConfigStrings

class PreloadRepositoryImpl(remoteConfigUtils: RemoteConfigStrings, private val prefs: Preferences) : PreloadRepository {

    init {
        remoteConfigUtils.fetchPreloadAdsSettings {
            preloadAdsSettings = it
        }
    }

    // Initialised only after the remote config callback has been registered.
    override var preloadAdsSettings: PreloadAdsSettings = PreloadAdsSettings()

    /**
     * True only when more than interval_s seconds have passed since lastPreloadAdMs, ads are
     * enabled and at least one url exists. Example: interval_s 60 and a last preload 45000 ms ago
     * give 45000 > 60000, which is false.
     */
    override fun showPreload(): Boolean =
            System.currentTimeMillis() - prefs.lastPreloadAdMs > preloadAdsSettings.interval_s * 1000 &&
            prefs.showAds && preloadAdsSettings.urls.isNotEmpty()
}
