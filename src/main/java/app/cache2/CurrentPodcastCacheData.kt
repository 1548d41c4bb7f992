package app.cache2

/**
 * Cache form of CurrentPodcast (one entry of the radio's now-playing list).
 */
data class CurrentPodcastCacheData(
        val startTime: String?,
        val endTime: String?,
        val title: String?,
        val name: String?,
        val seriesId: String?,
        val imageRectangle: String?,
        val imageSquare: String?,
        val url: String?,
        val guests: List<GuestCacheData>?,
        val leaders: List<LeaderCacheData>?
)
