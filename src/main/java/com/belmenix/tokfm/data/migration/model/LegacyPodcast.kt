/*
 * Holds a podcast record in the legacy JSON layout and converts it into the current Podcast entity
 * through the LegacyModel upgrade contract. Gson fills the fields, and upgrade() then reads them
 * to build a Podcast. Numeric ids, sizes, timestamps, status and the edited flag are passed to
 * Podcast as strings. Because toString() is called on nullable values, a missing podcast_id
 * produces the text "null" rather than a null field. Each nested legacy category is rebuilt as a
 * Category in the same way, and a null list stays null.
 */
package com.belmenix.tokfm.data.migration.model

import com.belmenix.tokfm.data.entity.Category
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.migration.model.base.LegacyModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LegacyPodcast(
    @SerializedName(value = "categories_series_array") private val catList: List<LegacyCategory>? = null,
    private val downloadId: Long = -1L,
    @SerializedName(value = "edited") private val edited: Int? = null,
    private val favourite: Boolean? = false,
    private val heard: Boolean? = false,
    private val isDownloaded: Boolean? = false,
    private val isDownloading: Boolean? = false,
    val path: String? = null,
    @SerializedName(value = "podcast_audio") val podcastAudio: String? = null,
    @SerializedName(value = "podcast_counter") private val podcastCounter: Int? = null,
    @SerializedName(value = "podcast_description") private val podcastDescription: String? = null,
    @SerializedName(value = "podcast_emission") private val podcastEmission: Long? = null,
    @SerializedName(value = "podcast_emission_text") private val podcastEmissionText: String? = null,
    @SerializedName(value = "podcast_id") val podcastId: Int? = null,
    @SerializedName(value = "podcast_img") private val podcastImg: String? = null,
    @SerializedName(value = "podcast_name") private val podcastName: String? = null,
    @SerializedName(value = "podcast_published_text") private val podcastPublishedText: String? = null,
    @SerializedName(value = "podcast_sharing_url") private val podcastSharingUrl: String? = null,
    @SerializedName(value = "podcast_size") private val podcastSize: Long? = null,
    @SerializedName(value = "podcast_status") private val podcastStatus: Int? = null,
    @SerializedName(value = "podcast_time") private val podcastTime: Long? = null,
    @SerializedName(value = "podcast_timestamp") private val podcastTimestamp: Long? = null,
    @SerializedName(value = "podcast_timestamp_text") private val podcastTimestampText: String? = null,
    private val progress: Int = 0,
    @SerializedName(value = "series_description") private val seriesDescription: String? = null,
    @SerializedName(value = "series_id") private val seriesId: Int? = null,
    @SerializedName(value = "series_img") private val seriesImg: String? = null,
    @SerializedName(value = "series_name") private val seriesName: String? = null,
    @SerializedName(value = "series_timestamp") private val seriesTimestamp: Long? = null,
    @SerializedName(value = "url") private val url: String? = null,
    @SerializedName(value = "user_name") private val userName: String? = null,
    @SerializedName(value = "category_id") private val categoryId: String? = null,
    @SerializedName(value = "podcast_free") private val podcastFree: String? = null
) : LegacyModel<Podcast>, Serializable {
    // Download state, progress and counter are left at the Podcast defaults
    override fun upgrade() = Podcast(
        podcastId.toString(),
        podcastName,
        podcastDescription,
        podcastPublishedText,
        podcastEmissionText,
        podcastImg,
        podcastSize.toString(),
        podcastTime,
        podcastAudio,
        podcastTimestampText,
        podcastPublishedText,
        podcastTimestamp.toString(),
        podcastStatus.toString(),
        edited.toString(),
        seriesName,
        null,
        seriesId.toString(),
        userName,
        null,
        null,
        null,
        podcastSharingUrl,
        category_id = categoryId,
        catList = catList?.map { Category(it.categoryId?.toString(), it.categoryName, it.categoryImg, it.categoryTimestamp?.toString(), it.categoryDefault) },
        podcast_free = podcastFree,
    )
}
