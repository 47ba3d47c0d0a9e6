/*
 * Converts OCR table results into HTML table markup, for a whole table or for a rectangular
 * selection of it. Each entry point builds a TableGrid from the table, and gridToHtml then walks
 * the chosen rows and columns. A position with no slot becomes an empty styled cell. A position
 * covered by a span anchored elsewhere is skipped. An anchor cell is written with the rowspan and
 * colspan that TableGrid reports within those ranges.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.viewtable

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrData

object TableHtmlConverter {

    fun toHtml(table: OcrData.TableInfo): String {
        val grid = TableGrid.from(table)
        return gridToHtml(grid, grid.rowIndices, grid.columnIndices)
    }

    /**
     * Joins the tables with newlines, so an empty list yields an empty string.
     */
    fun toHtml(tableList: List<OcrData.TableInfo>): String = tableList.joinToString("\n", transform = ::toHtml)

    fun selectionToHtml(table: OcrData.TableInfo, rowRange: IntRange, colRange: IntRange): String {
        val grid = TableGrid.from(table)
        // When clamp yields null, the result is an empty string rather than an empty table
        // element.
        val clamped = grid.clamp(rowRange, colRange) ?: return ""
        return gridToHtml(grid, clamped.first, clamped.second)
    }

    private fun gridToHtml(grid: TableGrid, rows: IntRange, cols: IntRange): String {
        // An empty row range gives an empty string instead of a table with no rows.
        if (rows.isEmpty()) return ""
        val rowHtml = rows.map { r ->
            buildString {
                for (c in cols) {
                    val slot = grid.slotAt(r, c) ?: run {
                        append("<td style=\"$CELL_STYLE\"></td>")
                        continue
                    }
                    // Cells covered by a span starting elsewhere are emitted only by their anchor.
                    if (!grid.isAnchorWithin(r, c, rows, cols)) continue
                    val (rowspan, colspan) = grid.spanWithin(r, c, rows, cols)
                    append("<td style=\"$CELL_STYLE\"")
                    // A span of 1 is the HTML default, so the attribute is only written for larger
                    // spans.
                    if (rowspan > 1) append(" rowspan=\"$rowspan\"")
                    if (colspan > 1) append(" colspan=\"$colspan\"")
                    append(">")
                    append(slot.cell.text.escapeHtml())
                    append("</td>")
                }
            }.let { "<tr>$it</tr>" }
        }
        return "<table border=\"1\" cellspacing=\"0\" style=\"border-collapse:collapse\">\n" +
            rowHtml.joinToString("\n") + "\n</table>"
    }

    /**
     * The ampersand is replaced first so entities created by later replacements are not escaped
     * again. For example, "a<b\nc" becomes "a&lt;b<br>c".
     */
    private fun String.escapeHtml(): String = this
        .replace("&", "&amp;")
        .replace("<", "&lt;")
        .replace(">", "&gt;")
        .replace("\"", "&quot;")
        .replace("\n", "<br>")

    private const val CELL_STYLE = "border:1px solid #808080;padding:4px 8px;text-align:center;vertical-align:middle"
}
