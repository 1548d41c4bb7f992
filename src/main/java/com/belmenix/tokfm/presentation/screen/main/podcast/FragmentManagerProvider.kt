package com.belmenix.tokfm.presentation.screen.main.podcast

import androidx.fragment.app.FragmentActivity as q_2

import org.kodein.di.TypeReference

/**
 * Type token of [q_2].
 */
class FragmentManagerProvider :
    TypeReference<q_2>()
