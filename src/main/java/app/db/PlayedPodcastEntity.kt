package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A podcast listened to while logged out, kept until it is sent to the online history.
 */
@Entity(tableName = "PlayedPodcastDbEntity")
data class PlayedPodcastEntity(
    @PrimaryKey
    val id: String
) {
    val podcastId: String
        get() = id
}
