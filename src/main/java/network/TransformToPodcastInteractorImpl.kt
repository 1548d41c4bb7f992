/*
 * Converts a podcast as received from the API into the app's Podcast entity, copying most fields
 * as they are and deriving a few. The duration text becomes a number, or null when it is not
 * numeric. Each of the two image pairs falls back to its second URL. The recommended flag is set
 * only for the text "1". The category list is looked up through categoriesRepository.
 */
package network

import com.belmenix.tokfm.data.api.interceptor.TransformToPodcastInteractor
import com.belmenix.tokfm.data.api.model.PodcastDto
import com.belmenix.tokfm.data.api.utils.toGuest
import com.belmenix.tokfm.data.api.utils.toLeader
import com.belmenix.tokfm.data.entity.Category
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.repository.impl.CategoriesRepository

/**
 * Maps a PodcastDto onto the Podcast entity. The comma-separated category ids of the podcast's
 * program are resolved against the categories loaded so far; ids not known yet are left out.
 * Gson may leave any DTO field null, whatever its declared type, so every field is read as
 * nullable.
 */
class TransformToPodcastInteractorImpl(
    private val categoriesRepository: CategoriesRepository
) : TransformToPodcastInteractor {

    override fun transform(podcastDto: PodcastDto): Podcast = with(podcastDto) {
        Podcast(
            id = id ?: "",
            name = name,
            description = description,
            podcast_published_text = podcast_published_text,
            podcast_emission_text = podcast_emission_text,
            podcast_img = podcast_img.orIfBlank(podcast_img2),
            podcast_size = podcast_size,
            podcast_time = podcast_time?.toLongOrNull(),
            podcast_audio = podcast_audio,
            podcast_timestamp_text = podcast_timestamp_text,
            podcast_published = podcast_published,
            podcast_timestamp = podcast_timestamp,
            podcast_status = podcast_status,
            edited = edited,
            series_name = seriesName,
            podcast_square_img = podcastSquareImg.orIfBlank(podcastSquareImg2),
            series_id = seriesId,
            user_name = user_name,
            guests = podcast_guests_array?.map { it.toGuest() },
            leaders = podcast_leaders_array?.map { it.toLeader() },
            podcastSharingUrl = podcastSharingUrl,
            articleIdInUom = articleIdInUom,
            userPlaylistId = userPlaylistId,
            userPodcastsPlayedId = userPodcastsPlayedId,
            userPodcastsPlayedLitenedTime = userPodcastsPlayedLitenedTime,
            recommended = podcastRecommended == "1",
            category_id = categoryId,
            catList = categoriesOf(categoriesSeries),
            podcast_free = free,
            contentSource = contentSource
        )
    }

    /**
     * Returns null for a null or blank id string, but an empty list when ids are given and none of
     * them is known. For "3, 7" with only category 7 loaded, trimming gives 3 and 7, and the
     * result holds category 7 alone. Duplicated ids yield duplicated categories.
     */
    private fun categoriesOf(ids: String?): List<Category>? {
        if (ids.isNullOrBlank()) return null
        val known = categoriesRepository.get().list.orEmpty()
        return ids.split(",")
            .map { it.trim() }
            .mapNotNull { id -> known.firstOrNull { it.id == id } }
    }

    /**
     * A blank value counts as missing: "  " with other "b.jpg" gives "b.jpg", and when both are
     * blank or null the second is returned.
     */
    private fun String?.orIfBlank(other: String?): String? =
        if (isNullOrBlank()) other else this
}
