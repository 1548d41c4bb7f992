/*
 * Enum names are lowercase, so each name matches its label string.
 */
package com.belmenix.tokfm.data.entity

enum class TrackingEventLabel {
    play, paused, percent, complete, seeking, androidAutoMode
}
