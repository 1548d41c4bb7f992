/*
 * Blurs a bitmap for Coil. It shrinks the bitmap by the sampling factor, then runs two
 * one-dimensional box-blur passes over its packed ARGB pixels, rows first and then columns, which
 * together give a square box blur. Equality, the hash and the cache key all depend on radius and
 * sampling, so Coil caches a result per setting.
 */
package com.belmenix.tokfm.presentation.common.control.composable.utils

import android.graphics.Bitmap
import coil.size.Size
import coil.transform.Transformation

/**
 * Coil transformation that blurs the image: it is scaled down by [sampling], then box-blurred
 * with [radius] pixels horizontally and vertically.
 */
class BlurTransformation(
    private val radius: Int = DEFAULT_RADIUS,
    private val sampling: Int = DEFAULT_SAMPLING
) : Transformation {

    override val cacheKey: String = "${BlurTransformation::class.java.name}-$radius-$sampling"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        // A sampling of 0 or less acts as 1, and each side keeps at least 1 px: a 3×3 image with
        // sampling 4 becomes 1×1.
        val scale = sampling.coerceAtLeast(1)
        val width = (input.width / scale).coerceAtLeast(1)
        val height = (input.height / scale).coerceAtLeast(1)
        val scaled = Bitmap.createScaledBitmap(input, width, height, true)
        val pixels = IntArray(width * height)
        scaled.getPixels(pixels, 0, width, 0, 0, width, height)
        // A radius of 0 or less skips blurring and leaves only the downscale.
        if (radius > 0) {
            blurPass(pixels, width, height, horizontal = true)
            blurPass(pixels, width, height, horizontal = false)
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    private fun blurPass(pixels: IntArray, width: Int, height: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        val line = IntArray(length)
        for (l in 0 until lines) {
            for (i in 0 until length) {
                // The line is copied first because results are written back into pixels while
                // later positions still need the original values.
                line[i] = pixels[index(l, i, width, horizontal)]
            }
            var a = 0
            var r = 0
            var g = 0
            var b = 0
            var count = 0
            // Sliding window of [i - radius, i + radius], clamped to the line.
            for (i in 0..minOf(radius, length - 1)) {
                val c = line[i]
                a += c ushr 24; r += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff
                count++
            }
            for (i in 0 until length) {
                pixels[index(l, i, width, horizontal)] =
                    ((a / count) shl 24) or ((r / count) shl 16) or ((g / count) shl 8) or (b / count)
                // After pixel i is written the window slides: pixel i - radius leaves and pixel i
                // + radius + 1 enters. Each step costs the same whatever the radius, and count
                // shrinks near the edges so every channel stays a true mean.
                val out = i - radius
                if (out >= 0) {
                    val c = line[out]
                    a -= c ushr 24; r -= (c shr 16) and 0xff; g -= (c shr 8) and 0xff; b -= c and 0xff
                    count--
                }
                val inIndex = i + radius + 1
                if (inIndex < length) {
                    val c = line[inIndex]
                    a += c ushr 24; r += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff
                    count++
                }
            }
        }
    }

    private fun index(line: Int, i: Int, width: Int, horizontal: Boolean): Int =
        if (horizontal) line * width + i else i * width + line

    override fun equals(other: Any?): Boolean =
        other is BlurTransformation && other.radius == radius && other.sampling == sampling

    override fun hashCode(): Int = 31 * radius + sampling

    companion object {
        private const val DEFAULT_RADIUS = 25
        private const val DEFAULT_SAMPLING = 1
    }
}
