/*
 * Builds an ExoPlayer whose media sources load through a resolving data source. Each data spec
 * first passes through a PlaybackUriDataSourceResolver built on the given PlaybackUrlProvider, and
 * the default data source then opens it. HTTP loads follow redirects between http and https. Each
 * call creates a new player and a new resolver.
 */
package playback

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.ResolvingDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import app.playback.PlaybackUriDataSourceResolver

@OptIn(UnstableApi::class)
class PlayerFactory(private val playbackUrlProvider: PlaybackUrlProvider) {

    fun createPlayer(context: Context): ExoPlayer {
        val resolver = PlaybackUriDataSourceResolver(playbackUrlProvider)
        val httpFactory = DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)
        val defaultFactory = DefaultDataSource.Factory(context, httpFactory)
        val resolvingFactory = ResolvingDataSource.Factory(defaultFactory, resolver)
        val mediaSourceFactory = DefaultMediaSourceFactory(resolvingFactory)
        return ExoPlayer.Builder(context)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
    }
}
