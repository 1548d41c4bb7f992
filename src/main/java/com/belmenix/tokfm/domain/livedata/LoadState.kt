package com.belmenix.tokfm.domain.livedata

/**
 * Outcome of loading one list on a screen: it has items, it is empty, or it failed.
 */
enum class LoadState {
    NOT_EMPTY,
    EMPTY,
    ERROR
}
