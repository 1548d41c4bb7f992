package com.belmenix.tokfm.presentation.screen.main.podcast

import com.belmenix.tokfm.presentation.common.base.DownloadPodcastInterface

import org.kodein.di.TypeReference

/**
 * Type token of [DownloadPodcastInterface].
 */
class DownloadPodcastInterfaceBinding :
    TypeReference<DownloadPodcastInterface>()
