/*
 * Decodes image files into mutable bitmaps held under a pixel budget and turned by a given
 * rotation, and shrinks bitmaps to the pixel size they need on a PDF page at a dpi. decodeFromFile
 * first reads only the bounds to choose a power-of-two sample size, then decodes with it and
 * passes the result to the rotation step, which recycles the unrotated bitmap when a new one is
 * made. scaleForPageEmbed works on its own and only ever shrinks.
 */
package com.samsung.android.gallery.assistant.pdf.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import java.io.File
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Shared bitmap decode / embed-scale helpers.
 */
object PdfBitmapDecoder {

    /** Upper bound of decoded pixels; larger images are subsampled. */
    private const val MAX_DECODE_PIXELS = 200_000_000

    @JvmStatic
    fun decodeFromFile(file: File, rotation: Int): Bitmap? {
        // Missing paths and directories return null before any decode is tried.
        if (!file.exists() || !file.isFile) return null
        val filePath = file.absolutePath
        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        // The bounds-only pass fills outWidth and outHeight without allocating pixels, so its
        // returned bitmap is ignored.
        decodeFilePath(filePath, bounds)
        // A non-positive size means the bounds pass found no decodable image, so the full decode
        // is skipped.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        val opts = BitmapFactory.Options()
        opts.inMutable = true
        opts.inSampleSize = inSampleSizeForMaxPixels(bounds.outWidth, bounds.outHeight, MAX_DECODE_PIXELS)
        val bitmap = decodeFilePath(filePath, opts) ?: return null
        return applyExifOrientation(bitmap, rotation, true) ?: return null
    }

    /**
     * Out-of-memory errors and exceptions from decoding both become null, giving callers a single
     * failure signal.
     */
    private fun decodeFilePath(path: String, opts: BitmapFactory.Options): Bitmap? {
        return try {
            BitmapFactory.decodeFile(path, opts)
        } catch (e: OutOfMemoryError) {
            null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Doubles the sample size until width*height/size² fits maxPixels, using Long math so large
     * products do not overflow Int; e.g. 20000×15000 = 300,000,000 exceeds 200,000,000, so 2 gives
     * 75,000,000 and 2 is returned.
     */
    private fun inSampleSizeForMaxPixels(width: Int, height: Int, maxPixels: Int): Int {
        var inSampleSize = 1
        while (width.toLong() * height.toLong() / ((inSampleSize.toLong() * inSampleSize.toLong())) > maxPixels) {
            inSampleSize *= 2
        }
        return inSampleSize
    }

    private fun applyExifOrientation(bitmap: Bitmap, rotation: Int, recycleOld: Boolean): Bitmap? {
        // A zero rotation hands back the same bitmap, untouched and not recycled.
        if (rotation == 0) return bitmap
        return try {
            val matrix = Matrix()
            matrix.postRotate(rotation.toFloat())
            val rotated = Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                true
            )
            // The source is recycled only when createBitmap returned a different object, otherwise
            // the returned bitmap itself would be freed.
            if (recycleOld && rotated !== bitmap) {
                bitmap.recycle()
            }
            rotated
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Downscales large bitmaps so they fit the PDF page in embedded points at the given dpi.
     */
    @JvmStatic
    fun scaleForPageEmbed(
        bitmap: Bitmap,
        scaledWidth: Float,
        scaledHeight: Float,
        dpi: Int
    ): Bitmap {
        // PDF points are 1/72 inch, so dpi/72 converts points to pixels; e.g. a 595 pt width at
        // 300 dpi allows about 2479 px.
        val dpiScale = dpi / 72.0f
        val maxW = scaledWidth * dpiScale
        val maxH = scaledHeight * dpiScale
        val scaleByWidth = maxW / bitmap.width
        val scaleByHeight = maxH / bitmap.height
        // The smaller ratio fits both sides while keeping aspect, and the cap at 1 means a bitmap
        // is never enlarged.
        val scale = min(min(scaleByWidth, scaleByHeight), 1.0f)
        var targetW = (bitmap.width * scale).roundToInt()
        // Clamping to 1 keeps a very thin bitmap from getting a zero dimension.
        if (targetW < 1) targetW = 1
        var targetH = (bitmap.height * scale).roundToInt()
        if (targetH < 1) targetH = 1
        // When no shrink is needed the same object is returned, so callers can detect this by
        // identity.
        if (targetW == bitmap.width && targetH == bitmap.height) {
            return bitmap
        }
        return try {
            Bitmap.createScaledBitmap(bitmap, targetW, targetH, true)
        } catch (e: OutOfMemoryError) {
            bitmap
        }
    }
}
