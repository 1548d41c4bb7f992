package com.belmenix.tokfm.presentation.screen.main.podcast

import com.belmenix.tokfm.domain.player.MainPlayerController

import org.kodein.di.TypeReference

/**
 * Type token of [MainPlayerController].
 */
class MainPlayerControllerBinding : TypeReference<MainPlayerController>()
