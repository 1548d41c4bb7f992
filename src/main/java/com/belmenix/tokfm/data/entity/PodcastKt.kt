/*
 * Declares SEPARATOR_ID, a compile-time string constant Java reaches as PodcastKt.SEPARATOR_ID.
 */
@file:JvmName("PodcastKt")

package com.belmenix.tokfm.data.entity

const val SEPARATOR_ID = "-1"
