/*
 * Sizes table columns from cell text. measureColumns uses the paint and padding of an inflated
 * table cell to record two values per column: the widest line as the desired width, and the widest
 * whitespace-separated word as the token minimum. distributeWidthsPx turns those arrays into
 * integer pixel widths, first raising every column to a shared minimum share, then shrinking or
 * stretching the columns toward the available width.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.viewtable

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.samsung.android.app.sdk.deepsky.textextraction.R
import kotlin.math.ceil
import kotlin.math.max

object TableColumnWidthCalculator {

    private val WHITESPACE = Regex("\\s+")

    class ColumnMetrics (

        /** 열별 최소 토큰 폭. */
        private val tokenMinPx: FloatArray,

        /** 열별 충분히 넓은 desired 폭. */
        private val desiredPx: FloatArray
    ) {
        fun getDesiredPx() = desiredPx
        fun getTokenMinPx() = tokenMinPx
    }

    fun distributeWidthsPx(
        tokenMinPx: FloatArray,
        desiredPx: FloatArray,
        availablePx: Int,
        minWidthRatio: Float,
        maxFitColumns: Int
    ): IntArray {
        val rawColumnCount = desiredPx.size
        if (rawColumnCount == 0) return IntArray(0)

        // Shared floor for every column; for example, 1000px at ratio 0.1 gives 100px, and with no
        // known width there is no floor.
        val minColumnPx = if (availablePx > 0) availablePx.toFloat() * minWidthRatio else 0f
        val columnMinPx = FloatArray(rawColumnCount) { column ->
            maxOf(minColumnPx, tokenMinPx[column])
        }
        val columnDesiredPx = FloatArray(rawColumnCount) { column ->
            maxOf(desiredPx[column], columnMinPx[column])
        }

        if (availablePx <= 0) {
            // With no known width, desired widths are kept; the 0.001 nudge stops a value such as
            // 99.9999 from truncating to 99.
            return IntArray(rawColumnCount) { column -> (columnDesiredPx[column] + 0.001f).toInt() }
        }

        val availablePxFloat = availablePx.toFloat()
        // With too many columns, each keeps its desired width capped at availablePx, so the total
        // can exceed availablePx.
        if (rawColumnCount > maxFitColumns) {
            return IntArray(rawColumnCount) { column ->
                val cappedDesiredPx = columnDesiredPx[column]
                    .coerceIn(minOf(columnMinPx[column], availablePxFloat), availablePxFloat)
                (cappedDesiredPx + 0.001f).toInt()
            }
        }

        val totalMinimumPx = columnMinPx.sum()
        val totalDesiredPx = columnDesiredPx.sum()
        val widthsPx = when {
            // Floors overflow, so each column keeps the shared floor and only its excess is
            // scaled; for example, available 300, floor 50 and floors 50/150/200 give excess
            // 0/100/150, scaled by 150/250 to 50/110/140.
            totalMinimumPx > availablePxFloat -> {
                val flexiblePx = FloatArray(rawColumnCount) { column ->
                    columnMinPx[column] - minColumnPx
                }
                val flexibleTotalPx = availablePxFloat - rawColumnCount.toFloat() * minColumnPx
                val ratio = flexibleTotalPx / flexiblePx.sum()
                FloatArray(rawColumnCount) { column ->
                    minColumnPx + flexiblePx[column] * ratio
                }
            }

            // Floors fit but desired widths do not, so each column moves the same fraction from
            // floor toward desired; for example, floors 100/100, desired 150/250 and available 300
            // give ratio 0.5 and widths 125/175.
            totalDesiredPx > totalMinimumPx && totalDesiredPx >= availablePxFloat -> {
                val ratio = (availablePxFloat - totalMinimumPx) / (totalDesiredPx - totalMinimumPx)
                FloatArray(rawColumnCount) { column ->
                    (columnDesiredPx[column] - columnMinPx[column]) * ratio + columnMinPx[column]
                }
            }

            // Desired is never below floor per column, so here both sums equal availablePx
            // exactly.
            totalDesiredPx >= availablePxFloat -> columnMinPx

            else -> FloatArray(rawColumnCount) { column ->
                columnDesiredPx[column] * availablePxFloat / totalDesiredPx
            }
        }

        // When everything fits, the last branch stretches desired widths proportionally; for
        // example, 100/200 in 600 gives 200/400.
        val columnWidthsPx = IntArray(rawColumnCount) { column -> (widthsPx[column] + 0.001f).toInt() }
        // The last column absorbs the truncation remainder, so the widths sum to exactly
        // availablePx.
        columnWidthsPx[rawColumnCount - 1] += availablePx - columnWidthsPx.sum()
        return columnWidthsPx
    }

    fun measureColumns(grid: TableGrid, context: Context): ColumnMetrics {
        // Inflated only for its paint and padding, so measurements match the rendered cell text
        // style.
        val measureView = LayoutInflater.from(context)
            .inflate(R.layout.view_table_cell, null, false) as TextView
        val paint = measureView.paint
        val horizontalPadding = (measureView.paddingLeft + measureView.paddingRight).toFloat()

        val tokenMinPx = FloatArray(grid.columnCount)
        val desiredPx = FloatArray(grid.columnCount)
        for (column in grid.columnIndices) {
            for (row in grid.rowIndices) {
                val slot = grid.slotAt(row, column) ?: continue
                // Only the anchors of single-column cells count, so a column with no such cell
                // stays at 0.
                if (!grid.isAnchor(row, column) || slot.cell.colSpan != 1) continue
                val cellText = slot.cell.text
                // Lines split only at newlines, so the widest line is the width at which no
                // wrapping occurs.
                cellText.lines().forEach { token ->
                    val width = ceil(paint.measureText(token)) + horizontalPadding
                    desiredPx[column] = max(desiredPx[column], width)
                }
                // A narrower column would break its widest word.
                cellText.split(WHITESPACE)
                    .forEach { token ->
                        val width = ceil(paint.measureText(token)) + horizontalPadding
                        tokenMinPx[column] = max(tokenMinPx[column], width)
                    }
            }
        }
        return ColumnMetrics(tokenMinPx, desiredPx)
    }

}
