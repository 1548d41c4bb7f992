/*
 * Wraps the add and remove playlist interactors so that every result is also passed to the error
 * handler. The Boolean itself passes through unchanged. Add results are wrapped in FatalError and
 * remove results in StreamError.
 */
package app.playlist

import androidx.lifecycle.map
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.domain.interactor.playlist.AddToPlaylistInteractor
import com.belmenix.tokfm.domain.interactor.playlist.PlaylistWrapperInteractor
import com.belmenix.tokfm.domain.interactor.playlist.RemoveFromPlaylistInteractor
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import app.error.FatalError
import app.error.StreamError

class PlaylistWrapperInteractorImpl(
    private val errorHandler: ErrorHandler,
    private val removeInteractor: RemoveFromPlaylistInteractor,
    private val addInteractor: AddToPlaylistInteractor
): PlaylistWrapperInteractor {

    override fun add(podcast: Podcast, dispatchEvent: Boolean) =
        addInteractor.add(podcast, dispatchEvent).map { handleAddResult(it) }

    /**
     * Passes every add result to handle, true as well as false, so the handler must check the flag
     * itself.
     */
    private fun handleAddResult(success: Boolean): Boolean =
        success.also { errorHandler.handle(FatalError(it)) }

    override fun remove(podcast: Podcast, dispatchEvent: Boolean) =
        removeInteractor.remove(podcast, dispatchEvent).map { handleRemoveResult(it) }

    /**
     * As with add, every remove result is passed to handle, wrapped in StreamError.
     */
    private fun handleRemoveResult(success: Boolean): Boolean =
        success.also { errorHandler.handle(StreamError(it)) }
}
