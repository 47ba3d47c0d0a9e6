package com.samsung.android.app.sdk.deepsky.textextraction.entity

import android.graphics.Point
import android.graphics.Rect
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrData
import com.samsung.android.app.sdk.deepsky.textextraction.textclassification.TextClassificationHelper

/**
 * Finds the entities (phone numbers, links, addresses ...) in recognised text, block by block: the
 * classifier reads each block's text, and each entity found gets the place of its characters on the
 * image, one rect and polygon for each line it spans.
 */
object OcrEntityExtractor {
    @JvmStatic
    fun extractEntity(
        ocrData: OcrData,
        entityTypes: List<EntityType>,
        validRect: Rect?,
        helper: TextClassificationHelper
    ): EntityExtractionResult {
        val items = ArrayList<EntityItem>()
        val blockTexts = ArrayList<String>()
        for (block in ocrData.blockList) {
            // A block wholly outside the part of the image that was read is left out.
            if (validRect != null && !Rect.intersects(block.rect, validRect)) {
                continue
            }
            val text = block.toString()
            blockTexts.add(text)
            // For each character of the text, its line and character; the spaces and line breaks
            // that join words and lines have none.
            val places = ArrayList<Pair<Int, OcrData.CharInfo>?>()
            block.lineList.forEachIndexed { lineIndex, line ->
                if (lineIndex > 0) places.add(null)
                line.wordList.forEachIndexed { wordIndex, word ->
                    if (wordIndex > 0) places.add(null)
                    word.charList.forEach { char -> repeat(char.toString().length) { places.add(lineIndex to char) } }
                }
            }
            for (link in helper.generateLinks(text, entityTypes)) {
                val typeId = link.getEntity(0)
                val (action, actionId) = helper.getAction(text, link.start, link.end) ?: continue
                val lines = places.subList(link.start, link.end).filterNotNull().groupBy({ it.first }, { it.second.rect })
                val rects = lines.values.map { charRects -> Rect().apply { charRects.forEach { union(it) } } }
                items.add(
                    EntityItem(
                        type = EntityType.toEntityType(typeId),
                        text = text.substring(link.start, link.end),
                        rectList = rects,
                        // corners clockwise from the top left, so 3 and 2 run along the bottom
                        polyList = rects.map { arrayOf(Point(it.left, it.top), Point(it.right, it.top), Point(it.right, it.bottom), Point(it.left, it.bottom)) },
                        startIndex = link.start,
                        endIndex = link.end,
                        score = link.getConfidenceScore(typeId),
                        action = action,
                        actionId = actionId,
                    )
                )
            }
        }
        val allText = blockTexts.joinToString("\n")
        return EntityExtractionResult(id = allText.hashCode().toString(), items = items,
            languageTags = if (allText.isEmpty()) "" else helper.detectLanguageTags(allText))
    }
}
