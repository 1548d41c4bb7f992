/*
 * Builds the internal playback URI for a media id.
 */
package app.playlist

import android.net.Uri
import com.belmenix.tokfm.domain.interactor.playlist.GenerateUrlForMediaItemInteractor

internal class MediaUrlGenerator : GenerateUrlForMediaItemInteractor {

    override fun get(mediaId: String) =
        Uri.Builder()
            .scheme("tokfm-audio")
            .authority("track")
            .appendPath(mediaId)
            .build()
}
