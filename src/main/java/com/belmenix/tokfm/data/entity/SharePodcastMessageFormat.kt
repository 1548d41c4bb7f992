/*
 * Wraps a single non-null format string in one immutable value.
 */
package com.belmenix.tokfm.data.entity

data class SharePodcastMessageFormat(
    val format: String
)
