package com.belmenix.tokfm.presentation.common.base

import com.belmenix.tokfm.data.entity.Podcast

/**
 * Tag of a download task: the podcast the file is downloaded for.
 */
data class DownloadTag(val podcast: Podcast)
