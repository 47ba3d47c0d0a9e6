// Stands in for the vendor vision framework SDK's OCR result (com.samsung.android.fenveria), which no
// registry serves: the text found in an image as blocks of lines of words of characters, each with
// its polygon and angle, and the tables found, row by row and cell by cell. Only what the callers use.
package com.samsung.android.fenveria.param

import android.graphics.Point

class FenveRiaOcrResultV2(
    val blockInfoList: List<BlockInfo>,
    val tableInfoList: List<TableInfo>,
    val isHandwrittenResult: Boolean
) {
    class BlockInfo(val lineInfoList: List<LineInfo>, val poly: Array<Point>, val type: Int, val angle: Float)

    class LineInfo(val wordInfoList: List<WordInfo>, val poly: Array<Point>, val isVertical: Boolean, val angle: Float)

    class WordInfo(val charInfoList: List<CharInfo>, val poly: Array<Point>, val rangePoly: Array<Point>, val angle: Float)

    class CharInfo(val text: String?, val poly: Array<Point>, val angle: Float)

    class TableInfo(val tableRowInfoList: List<TableRowInfo>, val tableBoundary: Array<Point>, val angle: Float)

    class TableRowInfo(val tableCellInfoList: List<TableCellInfo>, val angle: Float)

    class TableCellInfo(
        val cellBoundary: Array<Point>,
        val cellText: String,
        val angle: Float,
        val rowSpan: Int,
        val colSpan: Int
    )
}
