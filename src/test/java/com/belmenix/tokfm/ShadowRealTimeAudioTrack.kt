package com.belmenix.tokfm

import android.media.AudioTrack
import android.os.SystemClock
import java.nio.ByteBuffer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

/**
 * The phone's sound output: a track plays its frames at its sample rate as the clock moves, and a
 * non-blocking write takes no more than its buffer has room for. (Robolectric's own track counts
 * every written frame as played at once, so the player ran through its media as fast as it decoded.)
 */
@Implements(AudioTrack::class)
class ShadowRealTimeAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack
    private var written = 0L
    private var played = 0L
    private var since = 0L

    /** Counts the frames played since the last call; a track that runs dry waits for more. */
    private fun advance(): Long {
        val now = SystemClock.uptimeMillis()
        if (track.playState == AudioTrack.PLAYSTATE_PLAYING) {
            val frames = (now - since) * track.sampleRate / 1000
            if (frames > 0 || played >= written) since = now
            played = minOf(written, played + frames)
        } else {
            since = now
        }
        return played
    }

    private fun room(size: Int, blocking: Boolean): Int {
        val frameSize = track.format.frameSizeInBytes
        return if (blocking) size else minOf(size.toLong(), (track.bufferSizeInFrames - (written - advance())) * frameSize).toInt().coerceAtLeast(0)
    }

    private fun count(bytes: Int): Int = bytes.also { if (it > 0) written += it / track.format.frameSizeInBytes }

    @Implementation
    override fun native_write_byte(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, format: Int, isBlocking: Boolean): Int =
        count(super.native_write_byte(audioData, offsetInBytes, room(sizeInBytes, isBlocking), format, isBlocking))

    @Implementation
    override fun native_write_native_bytes(audioData: ByteBuffer, positionInBytes: Int, sizeInBytes: Int, format: Int, blocking: Boolean): Int =
        count(super.native_write_native_bytes(audioData, positionInBytes, room(sizeInBytes, blocking), format, blocking))

    @Implementation
    override fun getPlaybackHeadPosition(): Int = advance().toInt()

    @Implementation
    override fun play() {
        advance()
        super.play()
    }

    @Implementation
    override fun flush() {
        super.flush()
        written = 0
        played = 0
    }
}
