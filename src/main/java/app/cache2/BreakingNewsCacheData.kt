package app.cache2

/**
 * Cache form of BreakingNews.
 */
data class BreakingNewsCacheData(
        val breakingNewsDataFrom: String?,
        val breakingNewsHourFrom: String?,
        val breakingNewsContent: String?,
        val breakingNewsId: String?,
        val breakingNewsTypeId: String?,
        val breakingNewsTypeText: String?,
        val breakingNewsUrl: String?
)
