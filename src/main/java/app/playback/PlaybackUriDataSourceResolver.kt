/*
 * Plugs into ResolvingDataSource to turn tokfm-audio URIs into playback URLs from
 * PlaybackUrlProvider. Each result is kept per mediaId in a concurrent map, so later opens of the
 * same item skip the provider.
 */
package app.playback

import android.net.Uri
import androidx.media3.datasource.ResolvingDataSource
import androidx.media3.datasource.DataSpec
import playback.PlaybackUrlProvider
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

class PlaybackUriDataSourceResolver(
    private val playbackUrlProvider: PlaybackUrlProvider
) : ResolvingDataSource.Resolver {

    // Proste lokalne cache dla mapowań ID -> Uri
    private val uriCache = ConcurrentHashMap<String, Uri>()

    @Throws(IOException::class)
    override fun resolveDataSpec(dataSpec: DataSpec): DataSpec {
        // A URI with any other scheme passes through unchanged.
        val originalUri = dataSpec.uri

        // Jeśli schemat nie jest ten, który obsługuje provider
        if (originalUri.scheme != SCHEME) return dataSpec

        val mediaId = originalUri.lastPathSegment
            ?: throw IOException("Brak mediaId w URI: $originalUri")

        // Two threads missing the cache at once may both call the provider, and the later write
        // wins. A provider IOException propagates and nothing is cached.
        val uri = uriCache[mediaId] ?: resolveUri(mediaId).also { uriCache[mediaId] = it }

        return dataSpec.buildUpon().setUri(uri).build()
    }

    @Throws(IOException::class)
    private fun resolveUri(mediaId: String): Uri {
        return Uri.parse(playbackUrlProvider.getPlaybackUrl(mediaId))
    }

    companion object {
        private const val SCHEME = "tokfm-audio"
    }

}
