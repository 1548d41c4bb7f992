package app.list

/**
 * What a list row reports to its listener: a tap on one of its controls or a menu choice.
 */
enum class PodcastAction {
    CLICK_PLAY,
    CLICK_PAUSE,
    CLICK_LOADING,
    PLAY,
    CLICK_PODCAST,
    CLICK_SERIES,
    CLICK_MORE,
    CLICK_CHECK,
    CLICK_UNCHECK,
    CLICK_DOWNLOAD,
    CLICK_RADIO_PLAY,
    CLICK_RADIO_PAUSE,
    CLICK_ALTERNATIVE_PLAY,
    CLICK_ALTERNATIVE_PAUSE,
    FULL_VIEW,
    ADD_TO_PLAYLIST,
    RMV_FROM_PLAYLIST,
    ADD_TO_FAVOURITES,
    DELETE_DOWNLOAD,
    SHARE,
    REPORT_ERROR,
    RETRY,
    LATEST_FOOTER,
    LINK_BREAKING_NEWS,
    CLOSE_BREAKING_NEWS
}
