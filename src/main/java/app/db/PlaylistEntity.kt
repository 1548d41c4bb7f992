package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.belmenix.tokfm.data.entity.Podcast

/**
 * A podcast on the playlist kept while logged out.
 */
@Entity(tableName = "PlaylistDbEntity")
data class PlaylistEntity(
    @PrimaryKey
    val id: String
) {
    val podcastId: String
        get() = id

    fun toPodcast(): Podcast = Podcast(id = id)
}
