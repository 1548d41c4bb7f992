/*
 * Declares one reload operation that takes no arguments and returns nothing.
 */
package com.belmenix.tokfm.domain.interactor.player

interface ReloadPlaylistInteractor {
    fun reload()
}
