package app.db

import com.belmenix.tokfm.data.entity.Podcast

/**
 * A null podcast_time stays null, but a non-numeric or empty value makes toLong() throw
 * NumberFormatException. The counter fields, date and state are not carried into Podcast.
 */
fun DownloadPodcastDbEntity.toPodcast(): Podcast = Podcast(
    idPodcast = idPodcast,
    name = name,
    description = description,
    podcastPublishedText = podcast_published_text,
    podcastEmissionText = podcast_emission_text,
    podcastImg = podcast_img,
    podcastSize = podcast_size,
    podcastTime = podcast_time?.toLong(),
    podcastAudio = podcast_audio,
    podcastTimestampText = podcast_timestamp_text,
    podcastPublished = podcast_published,
    podcastTimestamp = podcast_timestamp,
    podcastStatus = podcast_status,
    edited = edited,
    seriesName = series_name,
    podcastSquareImg = podcast_square_img,
    seriesId = series_id,
    userName = user_name,
    guests = guests,
    leaders = leaders,
    categoryId = categoryId,
    downloadPath = download_path,
    podcastFree = podcastFree,
    contentSource = contentSource
)
