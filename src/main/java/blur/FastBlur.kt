package blur

import android.graphics.Bitmap

/**
 * Box blur of a whole bitmap: one horizontal and one vertical sliding-window pass of [radius]
 * pixels each side.
 */
object FastBlur {

    /**
     * Blurs [bitmap] in place when [canReuseInBitmap] is true (it must then be mutable), otherwise
     * a mutable copy. Returns null when [radius] is below 1.
     */
    @JvmStatic
    fun blur(bitmap: Bitmap, radius: Int, canReuseInBitmap: Boolean): Bitmap? {
        if (radius < 1) return null
        val result = if (canReuseInBitmap) bitmap else bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
        val width = result.width
        val height = result.height
        val pixels = IntArray(width * height)
        result.getPixels(pixels, 0, width, 0, 0, width, height)
        blurPass(pixels, width, height, radius, horizontal = true)
        blurPass(pixels, width, height, radius, horizontal = false)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        return result
    }

    private fun blurPass(pixels: IntArray, width: Int, height: Int, radius: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        val line = IntArray(length)
        for (l in 0 until lines) {
            for (i in 0 until length) line[i] = pixels[index(l, i, width, horizontal)]
            var a = 0
            var r = 0
            var g = 0
            var b = 0
            var count = 0
            // Window [i - radius, i + radius], clamped to the line.
            for (i in 0..minOf(radius, length - 1)) {
                val c = line[i]
                a += c ushr 24; r += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff
                count++
            }
            for (i in 0 until length) {
                pixels[index(l, i, width, horizontal)] =
                    ((a / count) shl 24) or ((r / count) shl 16) or ((g / count) shl 8) or (b / count)
                val out = i - radius
                if (out >= 0) {
                    val c = line[out]
                    a -= c ushr 24; r -= (c shr 16) and 0xff; g -= (c shr 8) and 0xff; b -= c and 0xff
                    count--
                }
                val next = i + radius + 1
                if (next < length) {
                    val c = line[next]
                    a += c ushr 24; r += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff
                    count++
                }
            }
        }
    }

    private fun index(line: Int, i: Int, width: Int, horizontal: Boolean) =
        if (horizontal) line * width + i else i * width + line
}
