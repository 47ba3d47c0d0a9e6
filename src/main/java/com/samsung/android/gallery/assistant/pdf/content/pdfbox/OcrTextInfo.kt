/*
 * Builds validated text records from OCR word and character results, keeping only entries that
 * have a usable rect and a polygon of at least four points. Both public factories pass characters
 * through fromChar, which applies both checks. A word also needs a valid polygon of its own and at
 * least one surviving character, or it yields null.
 */
package com.samsung.android.gallery.assistant.pdf.content.pdfbox

import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrData

data class OcrTextInfo(
        val charList: List<OcrCharInfo>,
        val poly: Array<Point>,
) {
    companion object {
        /**
         * Returns the same array instance rather than a copy.
         */
        private fun polyFromOcr(poly: Array<Point>?): Array<Point>? {
            // Reject missing polygons or ones with fewer than four points
            return (poly ?: return null).takeIf { it.size >= 4 }
        }

        /**
         * A Rect is returned unchanged, and RectF edges are truncated toward zero, so 2.7 becomes
         * 2; any other value, including null, gives null.
         */
        private fun rectFromPlatform(r: Any?): Rect? =
                when (r) {
                    is Rect -> r
                    is RectF ->
                            Rect(
                                    r.left.toInt(),
                                    r.top.toInt(),
                                    r.right.toInt(),
                                    r.bottom.toInt()
                            )
                    else -> null
                }

        private fun fromChar(charInfo: OcrData.CharInfo): OcrCharInfo? {
            // Skip characters without a usable bounding rect
            rectFromPlatform(charInfo.rect) ?: return null

            // Skip characters without a valid polygon
            val poly = polyFromOcr(charInfo.poly) ?: return null

            return OcrCharInfo(
                    text = charInfo.toString(),
                    poly = poly,
            )
        }

        fun from(wordInfo: OcrData.WordInfo): OcrTextInfo? {
            val poly = polyFromOcr(wordInfo.poly) ?: return null

            val chars = ArrayList<OcrCharInfo>()
            // Unusable characters are dropped one by one and the rest keep their order, so three
            // characters with one lacking a rect leave two.
            wordInfo.charList.forEach { charDao ->
                fromChar(charDao)?.let { chars.add(it) }
            }

            return OcrTextInfo(
                    charList = chars.takeIf { it.isNotEmpty() } ?: return null,
                    poly = poly,
            )
        }

        fun from(charInfo: OcrData.CharInfo): OcrTextInfo? {
            val char = fromChar(charInfo) ?: return null
            return OcrTextInfo(charList = listOf(char), poly = char.poly)
        }
    }
}
