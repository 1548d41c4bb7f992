package converter

import androidx.room.TypeConverter
import app.db.DownloadState

/**
 * Stores a DownloadState as its constant name (TEXT column), e.g. "Completed"; null stays null.
 */
class StatusConverter {
    @TypeConverter fun fromState(state: DownloadState?): String? = state?.name

    @TypeConverter fun toState(value: String?): DownloadState? = value?.let { DownloadState.valueOf(it) }
}
