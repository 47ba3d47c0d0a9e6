/*
 * Converts OCR results that include tables between the in-memory result type and a flat binary
 * layout. toResult and fromResult reuse the V2 meta conversion for the block hierarchy. They copy
 * the table, row and cell levels field by field. The companion's fromBuffer decodes a nested,
 * count-prefixed stream in the same order its constructor arguments are evaluated. toBuffer
 * measures the encoded size in a dry run, then writes into a buffer of that size. Blocks come
 * first, then tables, then one trailing handwritten flag byte.
 */
package com.samsung.android.fenveria.param

import android.graphics.Point
import java.nio.ByteBuffer

class FenveRiaOcrResultMetaV3(
    val blockInfoList: List<FenveRiaOcrResultMetaV2.BlockInfo>,
    val tableInfoList: List<TableInfo>,
    val isHandwrittenResult: Boolean
) {

    fun toResult(): FenveRiaOcrResultV2 {
        // The V2 meta gets an empty second list, so its toResult contributes only the converted
        // blocks; tables come from this class's own list below.
        val metaV2Info = FenveRiaOcrResultMetaV2(blockInfoList, listOf(), isHandwrittenResult)
        return FenveRiaOcrResultV2(
            metaV2Info.toResult().blockInfoList,
            tableInfoList.map { tableInfo ->
                FenveRiaOcrResultV2.TableInfo(
                    tableInfo.tableRowInfoList.map { rowInfo ->
                        FenveRiaOcrResultV2.TableRowInfo(
                            rowInfo.tableCellInfoList.map { cellInfo ->
                                FenveRiaOcrResultV2.TableCellInfo(
                                    cellInfo.cellBoundary,
                                    cellInfo.cellText,
                                    cellInfo.angle,
                                    cellInfo.rowSpan,
                                    cellInfo.colSpan
                                )
                            },
                            rowInfo.angle
                        )
                    },
                    tableInfo.tableBoundary,
                    tableInfo.angle
                )
            },
            isHandwrittenResult
        )
    }

    /**
     * Table, row and cell types mirror the V2 result's table types one to one, so the mapping in
     * both directions needs no extra data.
     */
    class TableInfo(
        val tableRowInfoList: List<TableRowInfo>,
        val tableBoundary: Array<Point>,
        val angle: Float
    )

    class TableRowInfo(
        val tableCellInfoList: List<TableCellInfo>,
        val angle: Float
    )

    /**
     * On the wire a cell is its points, its text, the angle, then rowSpan and colSpan as two ints,
     * rowSpan first.
     */
    class TableCellInfo(
        val cellBoundary: Array<Point>,
        val cellText: String,
        val angle: Float,
        val rowSpan: Int,
        val colSpan: Int
    )

    companion object : FenveRiaParamBaseBuffer<FenveRiaOcrResultMetaV3>() {

        /**
         * Reads a 4-byte count and throws IllegalArgumentException for any value below zero or
         * above the bytes still unread, so a corrupt count cannot request a huge list. The bound
         * is loose: with 10 bytes left a count of 10 passes, and a later short read then throws
         * BufferUnderflowException.
         */
        private fun ByteBuffer.readCount(): Int {
            val count = int
            require(count in 0..remaining()) {
                "element count $count does not fit the ${remaining()} bytes left"
            }
            return count
        }

        private fun <T> ByteBuffer.readList(element: () -> T): List<T> =
            List(readCount()) { element() }

        /**
         * Each point is two ints, x then y, so n points take 4 + 8n bytes.
         */
        private fun ByteBuffer.readPoints(): Array<Point> =
            Array(readCount()) { Point(int, int) }

        /**
         * The count is a UTF-8 byte length, not a character count: "é" is stored as the count 2
         * followed by two bytes.
         */
        private fun ByteBuffer.readString(): String {
            val bytes = ByteArray(readCount())
            get(bytes)
            return String(bytes, Charsets.UTF_8)
        }

        /**
         * Kotlin evaluates arguments left to right, so the argument order of each constructor call
         * below is the wire order; reordering a parameter changes the format.
         */
        override fun fromBuffer(buffer: ByteBuffer): FenveRiaOcrResultMetaV3 {
            val blockInfoList = buffer.readList {
                // A block is its line list, points, one int, then one float.
                FenveRiaOcrResultMetaV2.BlockInfo(
                    buffer.readList {
                        // A line is its word list, points, a boolean stored as one byte, then a
                        // float.
                        FenveRiaOcrResultMetaV2.LineInfo(
                            buffer.readList {
                                FenveRiaOcrResultMetaV2.WordInfo(
                                    buffer.readList {
                                        // A nonzero flag byte means a text string follows; a zero
                                        // flag means no text, and no string bytes are read.
                                        FenveRiaOcrResultMetaV2.CharInfo(
                                            if (buffer.get() != 0.toByte()) buffer.readString() else null,
                                            buffer.readPoints(),
                                            buffer.float
                                        )
                                    },
                                    buffer.readPoints(),
                                    buffer.readPoints(),
                                    buffer.float
                                )
                            },
                            buffer.readPoints(),
                            buffer.get() != 0.toByte(),
                            buffer.float
                        )
                    }, buffer.readPoints(), buffer.int, buffer.float
                )
            }
            val tableInfoList = buffer.readList {
                TableInfo(
                    buffer.readList {
                        TableRowInfo(
                            buffer.readList {
                                TableCellInfo(
                                    buffer.readPoints(),
                                    buffer.readString(),
                                    buffer.float,
                                    buffer.int,
                                    buffer.int
                                )
                            }, buffer.float
                        )
                    }, buffer.readPoints(), buffer.float
                )
            }
            // The flag is the last byte of the layout; any nonzero value counts as true.
            val isHandwrittenResult = buffer.get() != 0.toByte()
            // Leftover bytes mean the input did not match this layout, so they throw
            // IllegalStateException instead of being ignored.
            check(!buffer.hasRemaining()) {
                "${buffer.remaining()} bytes left over after decoding"
            }
            return FenveRiaOcrResultMetaV3(blockInfoList, tableInfoList, isHandwrittenResult)
        }

        override fun toBuffer(value: FenveRiaOcrResultMetaV3): ByteBuffer {
            // First pass without a buffer only measures the encoded size
            val sizer = MetaV3BufferWriter(null)
            sizer.write(value)
            // The second writer must emit exactly the bytes the sizing pass counted, in the order
            // fromBuffer reads them. Otherwise decoding fails at the leftover check or earlier.
            val buffer = allocateBuffer(sizer.size)
            MetaV3BufferWriter(buffer).write(value)
            return buffer
        }

        fun fromResult(result: FenveRiaOcrResultV2): FenveRiaOcrResultMetaV3 {
            // Block conversion is delegated to V2's fromResult; only its block list is kept.
            val metaV2Info = FenveRiaOcrResultMetaV2.fromResult(result)
            return FenveRiaOcrResultMetaV3(
                metaV2Info.blockInfoList,
                result.tableInfoList.map { tableInfo ->
                    TableInfo(
                        tableInfo.tableRowInfoList.map { rowInfo ->
                            TableRowInfo(
                                rowInfo.tableCellInfoList.map { cellInfo ->
                                    TableCellInfo(
                                        cellInfo.cellBoundary,
                                        cellInfo.cellText,
                                        cellInfo.angle,
                                        cellInfo.rowSpan,
                                        cellInfo.colSpan
                                    )
                                },
                                rowInfo.angle
                            )
                        },
                        tableInfo.tableBoundary,
                        tableInfo.angle
                    )
                },
                result.isHandwrittenResult
            )
        }

    }
}
