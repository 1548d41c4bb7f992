package playback

import java.io.IOException

/**
 * Turns a media id into the URL the player streams from. Implementations may block (network),
 * so call it off the main thread.
 */
interface PlaybackUrlProvider {
    @Throws(IOException::class)
    fun getPlaybackUrl(mediaId: String): String
}
