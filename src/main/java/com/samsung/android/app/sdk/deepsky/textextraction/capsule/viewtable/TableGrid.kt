package com.samsung.android.app.sdk.deepsky.textextraction.capsule.viewtable

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrData

/**
 * [row][col] → [Slot] 행렬. 여러 칸에 걸친 셀은 자신이 차지한 모든 칸을 같은 [Slot] 으로 채운다.
 */
class TableGrid private constructor(
    /** 채워진 표의 행 수. */
    val rowCount: Int,
    /** 표의 열 수. */
    val columnCount: Int,
    /** 행 우선 [row][col] 행렬. */
    private val slots: List<List<Slot?>>,
) {
    val rowIndices: IntRange
        get() = 0 until rowCount

    val columnIndices: IntRange
        get() = 0 until columnCount

    /** 한 칸을 차지하는 논리 셀과 그 시작 위치. */
    data class Slot(
        val cell: OcrData.TableCellInfo,
        /** 이 논리 셀이 시작된 행. */
        val anchorRow: Int,
        /** 이 논리 셀이 시작된 열. */
        val anchorCol: Int,
    )

    /** 범위 밖이면 null. 병합된 칸은 앵커 셀의 [Slot] 을 돌려준다. */
    fun slotAt(row: Int, col: Int): Slot? = slots.getOrNull(row)?.getOrNull(col)

    /** 표 전체 범위에서 (row, col) 이 셀의 앵커 칸인지 판단한다. */
    fun isAnchor(row: Int, col: Int): Boolean = isAnchorWithin(row, col, rowIndices, columnIndices)

    /** 행/열 범위를 표 안으로 자른다. 어느 쪽이든 비면 null. */
    fun clamp(rowRange: IntRange, colRange: IntRange): Pair<IntRange, IntRange>? {
        val r = IntRange(maxOf(rowRange.first, 0), minOf(rowRange.last, rowCount - 1))
        val c = IntRange(maxOf(colRange.first, 0), minOf(colRange.last, columnCount - 1))
        return if (r.isEmpty() || c.isEmpty()) null else Pair(r, c)
    }

    /** 주어진 범위 안에서 (row, col) 의 셀이 아래/오른쪽으로 이어지는 칸 수 (rowSpan, colSpan). */
    fun spanWithin(row: Int, col: Int, rowRange: IntRange, colRange: IntRange): Pair<Int, Int> {
        val slot = slotAt(row, col) ?: return Pair(1, 1)
        var rs = row
        // Uses identity (===), so adjacent separate cells with equal data are not merged. The
        // result is 0 in a direction where the start lies outside the range.
        while (rs <= rowRange.last && rowRange.first <= rs && slotAt(rs, col) === slot) rs++
        var cs = col
        while (cs <= colRange.last && colRange.first <= cs && slotAt(row, cs) === slot) cs++
        return Pair(rs - row, cs - col)
    }

    /** (row, col) 을 포함하는 셀이 차지하는 행/열 범위. */
    fun cellBounds(row: Int, col: Int): Pair<IntRange, IntRange>? {
        val slot = slotAt(row, col) ?: return null
        val (rowSpan, colSpan) = spanWithin(slot.anchorRow, slot.anchorCol, rowIndices, columnIndices)
        return Pair(
            slot.anchorRow until slot.anchorRow + rowSpan,
            slot.anchorCol until slot.anchorCol + colSpan,
        )
    }

    /** 주어진 범위를 기준으로 plane 이 anchor 인지 판단한다. */
    fun isAnchorWithin(row: Int, col: Int, rowRange: IntRange, colRange: IntRange): Boolean {
        val r0 = rowRange.first
        val c0 = colRange.first
        val slot = slotAt(row, col) ?: return false
        return row <= rowRange.last && r0 <= row && col <= colRange.last && c0 <= col &&
            row == maxOf(slot.anchorRow, r0) && col == maxOf(slot.anchorCol, c0)
    }

    companion object {
        fun from(table: OcrData.TableInfo): TableGrid {
            val rowCount = table.rowList.size
            val slots: MutableMap<Pair<Int, Int>, Slot> = mutableMapOf()
            // Cells fill left to right, skipping columns already taken by row spans from earlier
            // rows. For example, if row 0 starts with a cell spanning two rows, row 1's first cell
            // lands in column 1.
            for (r in 0 until rowCount) {
                val cells = table.rowList[r].cellList
                var c = 0
                for (cell in cells) {
                    while (slots.containsKey(Pair(r, c))) c++
                    val rowSpan = cell.rowSpan.coerceIn(1, 100).let { it.coerceAtMost(rowCount - r) }
                    val colSpan = cell.colSpan.coerceIn(1, 100)
                    val slot = Slot(cell, r, c)
                    for (dr in 0 until rowSpan) for (dc in 0 until colSpan) {
                        // 새 셀이 이미 채워진 칸을 덮어쓰지 않도록 한다.
                        val coord = Pair(r + dr, c + dc)
                        // If two spans overlap, the earlier cell keeps the slot.
                        if (!slots.containsKey(coord)) slots[coord] = slot
                    }
                    c += colSpan
                }
            }
            // One past the highest occupied column, and at least 1 even for an empty table. Short
            // rows get null slots.
            val columnCount = (slots.keys.maxOfOrNull { it.second } ?: -1).let { it + 1 }.coerceAtLeast(1)
            val slotMatrix = (0 until rowCount).map { r ->
                (0 until columnCount).map { c -> slots[Pair(r, c)] }
            }
            return TableGrid(rowCount, columnCount, slotMatrix)
        }
    }
}
