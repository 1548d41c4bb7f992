package app.download

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Saved playback state of one podcast (table DOWNLOADINFO of AppDatabaseAudio): the position
 * reached, in seconds, and the listening time left, in seconds (null when not known).
 */
@Entity(tableName = "DOWNLOADINFO")
data class DownloadInfo(
    @PrimaryKey
    val id: String,
    val state: Int,
    val remainingTime: Int? = null
) {
    /** The position reached, in seconds (same value as state). */
    val playbackTime: Int
        get() = state

    /** The listening time left, in seconds (same value as remainingTime). */
    val listeningRemainingTime: Int?
        get() = remainingTime
}
