/*
 * Defines the Room table breakingNews, which stores one breaking news item per row.
 */
package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at 0 lets Room generate the key on insert, and breakingNewsId is the only required
 * column.
 */
@Entity(tableName = "breakingNews")
data class BreakingNewsDbEntity(
    @PrimaryKey(autoGenerate = true)
    @get:JvmName("getEntityId") val id: Int = 0,
    val breakingNewsId: String,
    val breakingNewsDataFrom: String? = null,
    val breakingNewsHourFrom: String? = null,
    val breakingNewsContent: String? = null,
    val breakingNewsTypeId: String? = null,
    val breakingNewsTypeText: String? = null,
)
