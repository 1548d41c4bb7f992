/*
 * Describes one media item by id, four display texts, three optional URIs and an optional duration
 * in seconds.
 */
package com.belmenix.tokfm.data.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so every field must stay parcelable.
 */
@Parcelize
data class MediaItemStore(
    val mediaId: String,
    val title: String,
    val subTitle: String,
    val artist: String,
    val artworkUri: String?,
    val uri: String?,
    val localUri: String?,
    val remoteUri: String?,
    val durationSec: Long?) : Parcelable
