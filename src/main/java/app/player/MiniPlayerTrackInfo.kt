package app.player

import com.belmenix.tokfm.data.entity.StoreConfiguration

/**
 * Immutable object that represents the mini player's current entry
 *
 * @property title Title of the track
 * @property subtitle Subtitle of the track
 * @property img URL of the image file
 * @property configuration Player configuration
 */
data class MiniPlayerTrackInfo(
    val title: String,
    val subtitle: String,
    val img: String?,
    val configuration: StoreConfiguration? = null
)
