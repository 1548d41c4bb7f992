package app.cache2

/**
 * Cache form of NowPlaying: what is on air now and what comes next.
 */
data class NowPlayingPodcastCacheData(
        val current: List<CurrentPodcastCacheData>?,
        val next: List<CurrentPodcastCacheData>?
)
