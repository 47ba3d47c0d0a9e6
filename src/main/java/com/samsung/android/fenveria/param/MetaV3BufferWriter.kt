/*
 * Serialises an OCR result tree depth first: blocks with their lines, words and characters, then
 * tables with their rows and cells, then the handwritten flag. Each list's count comes before its
 * elements, and an element's child lists come before its own fields. A sizing pass and a writing
 * pass must walk the same values to agree.
 */
package com.samsung.android.fenveria.param

import android.graphics.Point
import java.nio.ByteBuffer

/**
 * Writes a FenveRiaOcrResultMetaV3 in the layout its fromBuffer reads: counts as ints, points as two
 * ints, strings as a UTF-8 byte count and bytes, flags as one byte. With no buffer it only adds up
 * the size, so the caller can allocate the buffer exactly.
 */
internal class MetaV3BufferWriter(private val buffer: ByteBuffer?) {
    /**
     * Counts bytes over every put since construction, so calling write twice adds both results.
     */
    var size: Int = 0
        private set

    fun write(value: FenveRiaOcrResultMetaV3) {
        // The field order here must match the reader's field order exactly, or every later value
        // is misread.
        putList(value.blockInfoList) { block ->
            putList(block.lineInfoList) { line ->
                putList(line.wordInfoList) { word ->
                    putList(word.charInfoList) { char ->
                        putFlag(char.text != null)
                        // Text follows only when the flag byte is 1, so a null text writes just
                        // the zero byte.
                        char.text?.let { putString(it) }
                        putPoints(char.poly)
                        putFloat(char.angle)
                    }
                    putPoints(word.poly)
                    putPoints(word.rangePoly)
                    putFloat(word.angle)
                }
                putPoints(line.poly)
                putFlag(line.isVertical)
                putFloat(line.angle)
            }
            putPoints(block.poly)
            putInt(block.type)
            putFloat(block.angle)
        }
        putList(value.tableInfoList) { table ->
            putList(table.tableRowInfoList) { row ->
                putList(row.tableCellInfoList) { cell ->
                    putPoints(cell.cellBoundary)
                    putString(cell.cellText)
                    putFloat(cell.angle)
                    putInt(cell.rowSpan)
                    putInt(cell.colSpan)
                }
                putFloat(row.angle)
            }
            putPoints(table.tableBoundary)
            putFloat(table.angle)
        }
        putFlag(value.isHandwrittenResult)
    }

    private fun <T> putList(list: List<T>, element: (T) -> Unit) {
        putInt(list.size)
        list.forEach(element)
    }

    private fun putPoints(points: Array<Point>) {
        // A four-point poly adds 4 + 4 × 8 = 36 bytes.
        putInt(points.size)
        points.forEach {
            putInt(it.x)
            putInt(it.y)
        }
    }

    private fun putString(text: String) {
        // The count is in UTF-8 bytes, not characters: "é" writes the int 2 and two bytes, adding
        // 6 to size.
        val bytes = text.toByteArray(Charsets.UTF_8)
        putInt(bytes.size)
        buffer?.put(bytes)
        size += bytes.size
    }

    private fun putFlag(flag: Boolean) {
        buffer?.put(if (flag) 1.toByte() else 0.toByte())
        size += 1
    }

    private fun putInt(value: Int) {
        buffer?.putInt(value)
        size += 4
    }

    private fun putFloat(value: Float) {
        buffer?.putFloat(value)
        size += 4
    }
}
