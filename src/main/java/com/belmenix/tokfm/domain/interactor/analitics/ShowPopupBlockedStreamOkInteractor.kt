package com.belmenix.tokfm.domain.interactor.analitics

import android.content.Context

/**
 * Logs that the user confirmed the "stream blocked" popup, for the podcast playing now.
 */
interface ShowPopupBlockedStreamOkInteractor {
    fun log(context: Context, position: Long)
}
