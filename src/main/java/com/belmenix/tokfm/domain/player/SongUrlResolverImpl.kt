/*
 * Resolves a playback URL for a media id through a blocking API call, requesting aac when the
 * high-quality preference is on and mp3 otherwise.
 */
package com.belmenix.tokfm.domain.player

import playback.PlaybackUrlProvider
import com.belmenix.tokfm.data.api.Api
import com.belmenix.tokfm.data.preferences.Preferences
import java.io.IOException

class SongUrlResolverImpl(
    private val api: Api,
    private val prefs: Preferences
) : PlaybackUrlProvider {

    @Throws(IOException::class)
    override fun getPlaybackUrl(mediaId: String): String {

        val format = if (prefs.podcastHq) {
            "aac"
        } else {
            "mp3"
        }

        val response = api.getSongUrl(
            deviceId = prefs.deviceId ?: "",
            ppre = prefs.subscriptionActive,
            podcastId = mediaId,
            audio = format
        ).execute()

        // Both failure paths throw IOException, matching @Throws: a non-successful HTTP status
        // here, and a missing body or linkSsl below.
        if (!response.isSuccessful) {
            throw IOException("Can not get song url. mediaId=$mediaId, HTTP=${response.code()}")
        }

        return response.body()?.linkSsl
            ?: throw IOException("can not get song url for mediaId=$mediaId")
    }
}
