/*
 * Renders a ZXing BitMatrix as a same-size ARGB_8888 Bitmap, one pixel per module, with set
 * modules BLACK and unset ones WHITE.
 */
package ua.com.brisavel.app.ui.utils

import android.graphics.Bitmap

import com.google.zxing.common.BitMatrix

object BarcodeEncoder {
    private const val BLACK = -16777216
    private const val WHITE = -1

    fun createBitmap(matrix: BitMatrix): Bitmap {

        val width = matrix.width
        val height = matrix.height
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            // Pixels are stored row by row, so row y starts at y * width; setPixels reads them
            // back with stride width.
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] = if (matrix.get(x, y)) BLACK else WHITE
            }
        }
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            .also { it.setPixels(pixels, 0, width, 0, 0, width, height) }
    }

}
