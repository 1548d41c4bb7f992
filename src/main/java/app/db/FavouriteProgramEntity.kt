package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A program marked as favourite while logged out.
 */
@Entity(tableName = "FavouriteProgramDbEntity")
data class FavouriteProgramEntity(
    @PrimaryKey
    val id: String
)
