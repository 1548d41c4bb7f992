package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A history removal the server has not confirmed yet, kept for a later retry.
 */
@Entity(tableName = "PlayedPodcastRemovedDbEntity")
data class PlayedPodcastRemoveEntity(
    @PrimaryKey
    val id: String
)
