/*
 * Converts OCR table results into Markdown pipe tables, for a whole table or for a clamped
 * selection. textsWithin flattens the grid into rows of strings and blanks the positions covered
 * by a span. gridToMarkdown then uses the first row as the header, follows it with a divider row
 * and escapes every cell.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.viewtable

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrData

object TableMarkdownConverter {

    fun toMarkdown(table: OcrData.TableInfo): String {
        val grid = TableGrid.from(table)
        return gridToMarkdown(textsWithin(grid, grid.rowIndices, grid.columnIndices))
    }

    /**
     * A blank line separates consecutive tables.
     */
    fun toMarkdown(tableList: List<OcrData.TableInfo>): String = tableList.joinToString("\n\n", transform = ::toMarkdown)

    fun selectionToMarkdown(table: OcrData.TableInfo, rowRange: IntRange, colRange: IntRange): String {
        val grid = TableGrid.from(table)
        val clamped = grid.clamp(rowRange, colRange) ?: return ""
        return gridToMarkdown(textsWithin(grid, clamped.first, clamped.second))
    }

    // Text of each cell; positions covered by a span but not its anchor are left empty.
    private fun textsWithin(grid: TableGrid, rows: IntRange, cols: IntRange): List<List<String>> = rows.map { r ->
        cols.map { c ->
            if (!grid.isAnchorWithin(r, c, rows, cols)) ""
            else grid.slotAt(r, c)?.cell?.text.orEmpty()
        }
    }

    private fun gridToMarkdown(grid: List<List<String>>): String {
        if (grid.isEmpty()) return ""
        val escaped = grid.map { row -> row.map { it.escapeCell() } }
        // The column count comes from the first row, and the divider gets one "---" per column.
        val columns = escaped.first().size
        val header = "| ${escaped.first().joinToString(" | ")} |"
        val divider = "| ${List(columns) { "---" }.joinToString(" | ")} |"
        val body = escaped.drop(1).map { "| ${it.joinToString(" | ")} |" }
        return (listOf(header, divider) + body).joinToString("\n")
    }

    /**
     * Backslashes are doubled first so the backslashes added before pipes are not doubled.
     * Newlines become spaces to keep each row on one line. For example, "a|b\c" becomes "a\|b\\c".
     */
    private fun String.escapeCell(): String = replace("\\", "\\\\")
        .replace("|", "\\|")
        .replace("\n", " ")
        .trim()
}
