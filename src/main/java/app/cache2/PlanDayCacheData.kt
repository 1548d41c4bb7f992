package app.cache2

/**
 * Cache form of PlanDay (one entry of a day's schedule).
 */
data class PlanDayCacheData(
        val startTime: String?,
        val startDatetimeTimestamp: Long?,
        val endTime: String?,
        val endDatetimeTimestamp: Long?,
        val title: String?,
        val subtitle: String?,
        val seriesId: String?,
        val podcast: PodcastCacheData?,
        val type: PlanTypeModel?,
        val guests: List<GuestCacheData>?,
        val imageUrl: String?,
        val leaders: List<LeaderCacheData>?
)
