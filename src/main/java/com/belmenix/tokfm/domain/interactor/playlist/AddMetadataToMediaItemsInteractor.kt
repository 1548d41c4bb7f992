/*
 * Declares conversion of a list of stored MediaItemStore entries into a list of Media3 MediaItem
 * objects.
 */
package com.belmenix.tokfm.domain.interactor.playlist

import com.belmenix.tokfm.data.entity.MediaItemStore
import androidx.media3.common.MediaItem

interface AddMetadataToMediaItemsInteractor {
    fun process(items: List<MediaItemStore>): List<MediaItem>
}
