package com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper

import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import com.samsung.android.app.sdk.deepsky.textextraction.entity.EntityExtractionResult
import com.samsung.android.app.sdk.deepsky.textextraction.result.EntityData
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrData
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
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

    /**
     * The entities found, as TextData carries them: those with a rect in the valid rect (all when
     * it is null), each with its one action and an underline along the bottom of each polygon, as
     * OcrResultConverter.withEntityInfo makes them.
     */
    fun toEntityData(result: EntityExtractionResult, validRect: Rect?): EntityData = EntityData(
        result.items.filter { item -> validRect == null || item.rectList.any { Rect.intersects(it, validRect) } }
            .map { item ->
                EntityData.EntityInfo(
                    text = item.text,
                    type = item.type.typeId,
                    rects = item.rectList.toTypedArray(),
                    polys = item.polyList.toTypedArray(),
                    underlines = item.polyList.map { OcrResult.UnderlineInfo(PointF(it[3]), PointF(it[2])) }.toTypedArray(),
                    score = item.score,
                    actions = listOf(item.action),
                )
            }
    )

    /** An empty polygon bounds nothing: an empty rect. */
    private fun boundsOf(poly: Array<Point>): Rect =
        if (poly.isEmpty()) Rect()
        else Rect(poly.minOf { it.x }, poly.minOf { it.y }, poly.maxOf { it.x }, poly.maxOf { it.y })
}
