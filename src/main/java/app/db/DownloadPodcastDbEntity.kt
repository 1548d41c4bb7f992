package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.belmenix.tokfm.data.entity.Guest
import com.belmenix.tokfm.data.entity.Leader
import java.util.Date

/**
 * One row per idPodcast, and download_path is the only other field that must be given. Several
 * text fields default to an empty string rather than null, so omitted values are stored as "". The
 * date column is stored through Converters, and Room also needs converters for the guest and
 * leader lists and for state.
 */
@Entity(tableName = "downloaded_podcasts")
data class DownloadPodcastDbEntity(
    @PrimaryKey
    val idPodcast: String,
    val name: String? = null,
    val description: String? = null,
    val podcast_published_text: String? = null,
    val podcast_emission_text: String? = null,
    val podcast_img: String? = null,
    val podcast_size: String? = null,
    val podcast_time: String? = null,
    val podcast_audio: String? = "",
    val podcast_timestamp_text: String? = null,
    val podcast_published: String? = "",
    val podcast_timestamp: String? = "",
    val podcast_status: String? = null,
    val edited: String? = null,
    val podcast_counter_www: String? = "",
    val podcast_counter_mobile: String? = "",
    val podcast_counter: String? = "",
    val series_name: String? = "",
    val podcast_square_img: String? = "",
    val series_id: String? = "",
    val user_name: String? = "",
    val contentSource: String? = "",

    val download_path: String,
    val podcastFree: String? = null,
    val categoryId: String? = null,
    val guests: ArrayList<Guest>? = null,
    val leaders: ArrayList<Leader>? = null,
    @TypeConverters(Converters::class) var date: Date? = null,
    val state: DownloadState? = null,
)
