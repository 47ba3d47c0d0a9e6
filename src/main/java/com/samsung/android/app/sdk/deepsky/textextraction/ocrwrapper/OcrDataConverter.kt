package com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper

import android.graphics.Point
import android.graphics.Rect
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrData
import com.samsung.android.fenveria.param.FenveRiaOcrResultV2

/**
 * Turns the vision engine's OCR result into OcrData: each block, line, word and character keeps
 * its polygon and gets the rect that bounds it. The engine is handed the whole bitmap with the
 * valid rect as an option, so its points are already in image coordinates.
 */
internal object OcrDataConverter {
    fun toOcrData(result: FenveRiaOcrResultV2, validRect: Rect): OcrData = OcrData(
        blockList = result.blockInfoList.map { block ->
            OcrData.BlockInfo(block.lineInfoList.map { line ->
                OcrData.LineInfo(line.wordInfoList.map { word ->
                    OcrData.WordInfo(word.charInfoList.map { char ->
                        OcrData.CharInfo(char.text.orEmpty(), boundsOf(char.poly), char.poly)
                    }, boundsOf(word.poly), word.poly)
                }, boundsOf(line.poly), line.poly)
            }, boundsOf(block.poly), block.poly)
        },
        validRect = validRect
    )

    /** An empty polygon bounds nothing: an empty rect. */
    private fun boundsOf(poly: Array<Point>): Rect =
        if (poly.isEmpty()) Rect()
        else Rect(poly.minOf { it.x }, poly.minOf { it.y }, poly.maxOf { it.x }, poly.maxOf { it.y })
}
