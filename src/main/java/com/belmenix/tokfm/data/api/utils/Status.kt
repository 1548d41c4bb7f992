package com.belmenix.tokfm.data.api.utils

/**
 * State of a network load, carried by NetworkState.
 */
enum class Status {
    RUNNING,
    SUCCESS,
    FAILED
}
