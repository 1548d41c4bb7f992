/*
 * Holds one podcast's cached details in nullable fields and gives the class value equality, so two
 * instances built from the same data compare equal and hash alike. equals, hashCode and toString
 * walk the same stored fields in the same order. A new val added to the constructor must be added
 * to all three, or equal objects could hash differently. The breakingNews parameter is not
 * declared val, so it is not kept and takes no part in any of them.
 */
package app.cache2

import com.belmenix.tokfm.data.entity.Category

/**
 * Every field may be null, podcastTime included, so callers must handle a missing value for each
 * one.
 */
class PodcastCacheData(val podcastId: String?,
                       val podcastName: String?,
                       val description: String?,
                       val publishedText: String?,
                       val emissionText: String?,
                       val imageUrl: String?,
                       val size: String?,
                       val podcastTime: Long?,
                       val audioUrl: String?,
                       val timestampText: String?,
                       val published: String?,
                       val timestamp: String?,
                       val status: String?,
                       val edited: String?,
                       val seriesName: String?,
                       val squareImageUrl: String?,
                       val seriesId: String?,
                       val userName: String?,
                       breakingNews: BreakingNewsCacheData?,
                       val guests: List<GuestCacheData>?,
                       val leaders: List<LeaderCacheData>?,
                       val sharingUrl: String?,
                       val articleIdInUom: String?,
                       val categoryId: String?,
                       val categories: List<Category>?,
                       val free: String?) {

    /**
     * Compares field by field. The same reference returns true at once, any object that is not a
     * PodcastCacheData returns false, and the first stored field that differs returns false.
     * Kotlin's != calls equals and treats two nulls as equal, so a null podcastId matches only
     * another null one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PodcastCacheData) return false

        if (podcastId != other.podcastId) return false
        if (podcastName != other.podcastName) return false
        if (description != other.description) return false
        if (publishedText != other.publishedText) return false
        if (emissionText != other.emissionText) return false
        if (imageUrl != other.imageUrl) return false
        if (size != other.size) return false
        if (podcastTime != other.podcastTime) return false
        if (audioUrl != other.audioUrl) return false
        if (timestampText != other.timestampText) return false
        if (published != other.published) return false
        if (timestamp != other.timestamp) return false
        if (status != other.status) return false
        if (edited != other.edited) return false
        if (seriesName != other.seriesName) return false
        if (squareImageUrl != other.squareImageUrl) return false
        if (seriesId != other.seriesId) return false
        if (userName != other.userName) return false
        if (null != null) return false
        // The lists are equal when they hold equal elements in the same order, so the element
        // types' own equals decide the result.
        if (guests != other.guests) return false
        if (leaders != other.leaders) return false
        if (sharingUrl != other.sharingUrl) return false
        if (articleIdInUom != other.articleIdInUom) return false
        if (categoryId != other.categoryId) return false
        if (categories != other.categories) return false
        if (free != other.free) return false

        return true
    }

    /**
     * Folds each stored field's hash in the same order as equals, multiplying the running value by
     * 31 before adding the next field, and a null field adds 0. For example, if podcastId hashes
     * to h and podcastName is null, result is 31*h after the second step. Int arithmetic wraps on
     * overflow.
     */
    override fun hashCode(): Int {
        var result = podcastId?.hashCode() ?: 0
        result = 31 * result + (podcastName?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (publishedText?.hashCode() ?: 0)
        result = 31 * result + (emissionText?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (size?.hashCode() ?: 0)
        result = 31 * result + (podcastTime?.hashCode() ?: 0)
        result = 31 * result + (audioUrl?.hashCode() ?: 0)
        result = 31 * result + (timestampText?.hashCode() ?: 0)
        result = 31 * result + (published?.hashCode() ?: 0)
        result = 31 * result + (timestamp?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (edited?.hashCode() ?: 0)
        result = 31 * result + (seriesName?.hashCode() ?: 0)
        result = 31 * result + (squareImageUrl?.hashCode() ?: 0)
        result = 31 * result + (seriesId?.hashCode() ?: 0)
        result = 31 * result + (userName?.hashCode() ?: 0)
        result = 31 * result + (null?.hashCode() ?: 0)
        result = 31 * result + (guests?.hashCode() ?: 0)
        result = 31 * result + (leaders?.hashCode() ?: 0)
        result = 31 * result + (sharingUrl?.hashCode() ?: 0)
        result = 31 * result + (articleIdInUom?.hashCode() ?: 0)
        result = 31 * result + (categoryId?.hashCode() ?: 0)
        result = 31 * result + (categories?.hashCode() ?: 0)
        result = 31 * result + (free?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the fields under snake_case labels that differ from the property names: imageUrl
     * appears as podcast_img and categories as catList. breakingNews always prints null, since
     * that value is not stored.
     */
    override fun toString(): String {
        return "PodcastCacheData(id=$podcastId, name=$podcastName, description=$description, podcast_published_text=$publishedText, podcast_emission_text=$emissionText, podcast_img=$imageUrl, podcast_size=$size, podcast_time=$podcastTime, podcast_audio=$audioUrl, podcast_timestamp_text=$timestampText, podcast_published=$published, podcast_timestamp=$timestamp, podcast_status=$status, edited=$edited, series_name=$seriesName, podcast_square_img=$squareImageUrl, series_id=$seriesId, user_name=$userName, breakingNews=${null}, guests=$guests, leaders=$leaders, podcast_sharing_url=$sharingUrl, article_id_in_uom=$articleIdInUom, category_id=$categoryId, catList=$categories, podcast_free=$free)"
    }
}
