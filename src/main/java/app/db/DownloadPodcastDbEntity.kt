package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import converter.DateConverter
import com.belmenix.tokfm.data.entity.Guest
import com.belmenix.tokfm.data.entity.Leader
import java.util.Date

/**
 * One row per idPodcast, and download_path is the only other field that must be given. Several
 * text fields default to an empty string rather than null, so omitted values are stored as "". The
 * date column is stored through DateConverter, and Room also needs converters for the guest and
 * leader lists and for state.
 */
@Entity(tableName = "downloaded_podcasts")
data class DownloadPodcastDbEntity(
    @PrimaryKey
    val idPodcast: String,
    val name: String? = null,
    val description: String? = null,
    @get:JvmName("getPodcastPublishedText") val podcast_published_text: String? = null,
    @get:JvmName("getPodcastEmissionText") val podcast_emission_text: String? = null,
    @get:JvmName("getPodcastImg") val podcast_img: String? = null,
    @get:JvmName("getPodcastSize") val podcast_size: String? = null,
    @get:JvmName("getPodcastTime") val podcast_time: String? = null,
    @get:JvmName("getPodcastAudio") val podcast_audio: String? = "",
    @get:JvmName("getPodcastTimestampText") val podcast_timestamp_text: String? = null,
    @get:JvmName("getPodcastPublished") val podcast_published: String? = "",
    @get:JvmName("getPodcastTimestamp") val podcast_timestamp: String? = "",
    @get:JvmName("getPodcastStatus") val podcast_status: String? = null,
    val edited: String? = null,
    @get:JvmName("getPodcastCounterWww") val podcast_counter_www: String? = "",
    @get:JvmName("getPodcastCounterMobile") val podcast_counter_mobile: String? = "",
    @get:JvmName("getPodcastCounter") val podcast_counter: String? = "",
    @get:JvmName("getSeriesName") val series_name: String? = "",
    @get:JvmName("getPodcastSquareImg") val podcast_square_img: String? = "",
    @get:JvmName("getSeriesId") val series_id: String? = "",
    @get:JvmName("getUserName") val user_name: String? = "",
    val contentSource: String? = "",

    val downloadPath: String,
    val podcastFree: String? = null,
    val categoryId: String? = null,
    val guests: ArrayList<Guest>? = null,
    val leaders: ArrayList<Leader>? = null,
    @TypeConverters(DateConverter::class) var date: Date? = null,
    val state: DownloadState? = null,
)
