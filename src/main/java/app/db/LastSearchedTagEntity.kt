package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A phrase the user searched for.
 */
@Entity(tableName = "LastSearchedTagDbEntity")
data class LastSearchedTagEntity(
    @PrimaryKey
    val name: String
) {
    val phrase: String
        get() = name
}
