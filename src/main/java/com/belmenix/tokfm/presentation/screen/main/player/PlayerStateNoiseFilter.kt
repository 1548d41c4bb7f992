package com.belmenix.tokfm.presentation.screen.main.player

import com.belmenix.tokfm.data.entity.PlayerState
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce

/**
 * Drops short buffering blips: a PREPARING state is passed on only when no other state replaces it
 * within [timeoutMs]; every other state is passed on at once.
 */
@OptIn(FlowPreview::class)
fun Flow<PlayerState>.filterNoise(timeoutMs: Long): Flow<PlayerState> =
    debounce { state -> if (state == PlayerState.PREPARING) timeoutMs else 0L }
