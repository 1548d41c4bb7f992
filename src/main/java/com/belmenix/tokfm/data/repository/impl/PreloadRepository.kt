/*
 * Standalone contract: a Boolean preload check plus read-write PreloadAdsSettings.
 */
package com.belmenix.tokfm.data.repository.impl

import com.belmenix.tokfm.data.entity.PreloadAdsSettings

interface PreloadRepository {
    fun showPreload(): Boolean
    var preloadAdsSettings: PreloadAdsSettings
}
