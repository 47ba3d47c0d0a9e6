package com.samsung.android.app.sdk.deepsky.textextraction.result

import android.graphics.Point
import android.graphics.Rect

/**
 * What recognition found on an image, before entities are added: blocks of lines of words of
 * characters, each with its bounding rect and polygon in image coordinates, and the part of the
 * image that was read (validRect; null for the whole image). Each level's toString is its text.
 * Tables found on the image are described by TableInfo. OcrResultConversion.kt turns the blocks
 * into the parcelable OcrResult's.
 */
data class OcrData(
    val blockList: List<BlockInfo>,
    val validRect: Rect? = null,
) {
    class CharInfo(private val string: String, val rect: Rect, val poly: Array<Point>) {
        override fun toString() = string
    }

    class WordInfo(val charList: List<CharInfo>, val rect: Rect, val poly: Array<Point>) {
        override fun toString() = charList.joinToString("")
    }

    /** Words of a line are separated by one space. */
    class LineInfo(val wordList: List<WordInfo>, val rect: Rect, val poly: Array<Point>) {
        override fun toString() = wordList.joinToString(" ")
    }

    /** Lines of a block are separated by a line break. */
    class BlockInfo(val lineList: List<LineInfo>, val rect: Rect, val poly: Array<Point>) {
        override fun toString() = lineList.joinToString("\n")
    }

    /** One cell of a table; a merged cell spans more than one row or column. */
    class TableCellInfo(val text: String, val rowSpan: Int = 1, val colSpan: Int = 1)

    class TableRowInfo(val cellList: List<TableCellInfo>)

    class TableInfo(val rowList: List<TableRowInfo>)
}
