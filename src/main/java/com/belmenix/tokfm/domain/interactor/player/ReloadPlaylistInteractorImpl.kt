package com.belmenix.tokfm.domain.interactor.player

import com.belmenix.tokfm.domain.player.PlayListController

class ReloadPlaylistInteractorImpl(
    private val playListController: PlayListController
) : ReloadPlaylistInteractor {

    /** Rebuilds the player's current playlist, e.g. after the history or its settings changed. */
    override fun reload() {
        playListController.reloadCurrentPlaylist()
    }
}
