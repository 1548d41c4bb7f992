package com.belmenix.tokfm.presentation.common.control.progressButton

/**
 * Colour scheme of [PodcastProgress]: PRIMARY on the play button, SECONDARY on the pause button.
 */
enum class ProgressStyle {
    PRIMARY,
    SECONDARY
}
