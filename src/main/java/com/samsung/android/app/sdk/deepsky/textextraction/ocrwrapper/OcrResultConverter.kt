/*
 * Converts the OCR engine's nested result of blocks, lines, words and characters into the app's
 * OcrResult type, adding the top-left corner of validRect to every box and polygon. toOcrResult
 * walks the hierarchy through four converters, each of which maps its children with the next one
 * down. At every level, the two geometry helpers work from the same point array. Unless text alone
 * is wanted, the converted result then goes to withEntityInfo, which runs entity extraction and
 * attaches entities and language tags.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper

import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import com.samsung.android.app.sdk.deepsky.textextraction.entity.EntityType
import com.samsung.android.app.sdk.deepsky.textextraction.entity.OcrEntityExtractor
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.textclassification.TextClassificationHelper
import com.samsung.android.sdk.ocr.OCRResult

internal object OcrResultConverter {

    /**
     * Shifts each point by validRect's left and top and keeps the point order, so (5,7) with left
     * 100 and top 20 becomes (105,27).
     */
    private fun getTranslatedPoly(pointArray: Array<Point>, validRect: Rect): Array<Point> {
        return pointArray.map { Point(it.x + validRect.left, it.y + validRect.top) }.toTypedArray()
    }

    /**
     * Builds the axis-aligned bounding box of the points, then shifts it. For points (2,3), (10,1)
     * and (8,9) with left 100 and top 20, the result is Rect(102,21,110,29). An empty array makes
     * minOf throw NoSuchElementException.
     */
    private fun getTranslatedRect(pointArray: Array<Point>, validRect: Rect): Rect {
        val minX = pointArray.minOf { it.x } + validRect.left
        val minY = pointArray.minOf { it.y } + validRect.top
        val maxX = pointArray.maxOf { it.x } + validRect.left
        val maxY = pointArray.maxOf { it.y } + validRect.top

        return Rect(minX, minY, maxX, maxY)
    }

    /**
     * The engine's rect is a point array here, so both the box and the polygon come from it.
     */
    private fun toOcrResultCharInfo(
        charData: OCRResult.CharData,
        validRect: Rect
    ): OcrResult.CharInfo {
        with(charData) {
            return OcrResult.CharInfo(
                text,
                getTranslatedRect(rect, validRect),
                getTranslatedPoly(rect, validRect)
            )
        }
    }

    /**
     * Characters are converted in their original order before the word's own geometry is computed.
     */
    private fun toOcrResultWordInfo(
        wordData: OCRResult.WordData,
        validRect: Rect
    ): OcrResult.WordInfo {
        with(wordData) {
            return OcrResult.WordInfo(
                charDataList.map { toOcrResultCharInfo(it, validRect) },
                getTranslatedRect(rect, validRect),
                getTranslatedPoly(rect, validRect)
            )
        }
    }

    private fun toOcrResultLineInfo(
        lineData: OCRResult.LineData,
        validRect: Rect
    ): OcrResult.LineInfo {
        with(lineData) {
            return OcrResult.LineInfo(
                wordDataList.map { toOcrResultWordInfo(it, validRect) },
                getTranslatedRect(rect, validRect),
                getTranslatedPoly(rect, validRect)
            )
        }
    }

    private fun toOcrResultBlockInfo(
        blockData: OCRResult.BlockData,
        validRect: Rect
    ): OcrResult.BlockInfo {
        with(blockData) {
            return OcrResult.BlockInfo(
                lineDataList.map { toOcrResultLineInfo(it, validRect) },
                getTranslatedRect(rect, validRect),
                getTranslatedPoly(rect, validRect)
            )
        }
    }

    /**
     * validRect must be the same offset for the whole tree, because every level adds it
     * independently.
     */
    fun toOcrResult(
        ocrResult: OCRResult,
        context: Context,
        validRect: Rect,
        extractTextOnly: Boolean
    ): OcrResult {
        with(ocrResult) {
            val result = OcrResult(
                blockDataList.map { toOcrResultBlockInfo(it, validRect) }
            )

            // A text-only result skips entity extraction, so it carries no entities or language
            // tags.
            if (extractTextOnly) {
                return result
            }

            // Requests every type that EntityType lists. validRect is passed on so the extractor
            // works with the same offset.
            return withEntityInfo(
                result,
                context,
                EntityType.listOfEntityType(),
                validRect
            )
        }
    }

    /**
     * Rebuilds the result, reusing the input's block list unchanged. Only the entities and
     * language tags are new.
     */
    fun withEntityInfo(
        ocrResult: OcrResult,
        context: Context,
        entityTypes: List<EntityType>,
        validRect: Rect
    ): OcrResult {
        with(ocrResult) {
            // A new TextClassificationHelper is created from the context on each call.
            val extractResult = OcrEntityExtractor.extractEntity(
                ocrResult,
                entityTypes,
                validRect,
                TextClassificationHelper(context)
            )

            return OcrResult(
                blocks = blockInfoList,
                entities = extractResult.items.map { item ->
                    OcrResult.EntityInfo(
                        text = item.text,
                        type = item.type.typeId,
                        rects = item.rectList.toTypedArray(),
                        polys = item.polyList.toTypedArray(),
                        // underline runs along the bottom edge of the polygon
                        underlines = item.polyList.map {
                            // Each polygon needs at least four points. Point 3 becomes the
                            // underline start and point 2 the end, which gives one underline per
                            // polygon, in polygon order.
                            OcrResult.UnderlineInfo(
                                PointF(it[3]),
                                PointF(it[2])
                            )
                        }.toTypedArray(),
                        score = item.score,
                        actions = listOf(item.action),
                    )
                }.toMutableList(),
                languageTags = extractResult.languageTags
            )
        }
    }
}
