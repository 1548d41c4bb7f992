package com.belmenix.tokfm.presentation.screen.main.podcast

import androidx.fragment.app.FragmentActivity

import org.kodein.di.TypeReference

/**
 * Type token of [FragmentActivity].
 */
class FragmentManagerBinding :
    TypeReference<FragmentActivity>()
