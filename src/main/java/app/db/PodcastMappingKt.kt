/*
 * Turns a stored downloaded podcast row back into the Podcast model, copying most fields across by
 * name.
 */
package app.db

import com.belmenix.tokfm.data.entity.Podcast

/**
 * Only podcast_time changes type: toLong turns "90" into 90L, keeps null as null and throws on
 * non-numeric text. The three counter fields, date and state are not passed on.
 */
fun DownloadPodcastDbEntity.toPodcast(): Podcast = Podcast(
    id = idPodcast,
    name = name,
    description = description,
    podcast_published_text = podcast_published_text,
    podcast_emission_text = podcast_emission_text,
    podcast_img = podcast_img,
    podcast_size = podcast_size,
    podcast_time = podcast_time?.toLong(),
    podcast_audio = podcast_audio,
    podcast_timestamp_text = podcast_timestamp_text,
    podcast_published = podcast_published,
    podcast_timestamp = podcast_timestamp,
    podcast_status = podcast_status,
    edited = edited,
    series_name = series_name,
    podcast_square_img = podcast_square_img,
    series_id = series_id,
    user_name = user_name,
    guests = guests,
    leaders = leaders,
    category_id = categoryId,
    downloadPath = downloadPath,
    podcast_free = podcastFree,
    contentSource = contentSource
)
