/*
 * Places cell views on a grid whose column widths come from TableColumnWidthCalculator and whose
 * row heights come from the measured children. onMeasure fills columnOffsetsPx and rowOffsetsPx as
 * running sums, measuring each child twice: first with open height to find row heights, then at
 * its exact spanned size. onLayout only reads those offsets, so it relies on measurement having
 * run first. Each child carries its grid position in LayoutParams, normally set through addCell.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.viewtable

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.viewtable.TableColumnWidthCalculator.ColumnMetrics
import kotlin.math.max

/**
 * 행/열 오프셋에 맞춰 셀 뷰를 격자로 배치하는 [ViewGroup].
 */
class TableGridLayout(
    context: Context,
    private val columnMetrics: ColumnMetrics,
    private val rowCount: Int,
) : ViewGroup(context) {

    /**
     * Supplies the orientation-dependent minimum column ratio and the column count above which
     * columns are not fitted.
     */
    private val areaSpec = TableAreaSpec(context.resources)

    /** 값이 바뀌면 다음 측정 패스에서 다시 측정되도록 [forceLayout] 을 건다. */
    var availableWidthPx: Int = 0
        set(value) {
            // An unchanged width keeps the current measurement.
            if (field == value) return
            field = value
            forceLayout()
        }
    /** `rowOffsetsPx[r]` .. `rowOffsetsPx[r+1]` 가 `row` `r` 의 y 범위. */
    val rowOffsetsPx = IntArray(rowCount + 1)
    /** `columnOffsetsPx[c]` .. `columnOffsetsPx[c+1]` 가 `col` `c` 의 x 범위. */
    val columnOffsetsPx = IntArray(columnMetrics.getDesiredPx().size + 1)

    /**
     * Grid position and spans are in cells; row + rowSpan and col + colSpan must not exceed the
     * row and column counts, or offset lookups go out of bounds. The MATCH_PARENT sizes are never
     * read here.
     */
    class LayoutParams(
        val row: Int,
        val col: Int,
        val rowSpan: Int,
        val colSpan: Int,
    ) : ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT,
    )

    /**
     * For example, offsets 0/100/250/400 with col 1 and colSpan 2 give 300.
     */
    private fun spannedWidth(params: LayoutParams): Int =
        columnOffsetsPx[params.col + params.colSpan] - columnOffsetsPx[params.col]

    fun addCell(view: View, row: Int, col: Int, rowSpan: Int, colSpan: Int) {
        addView(view, LayoutParams(row, col, rowSpan, colSpan))
    }

    public override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams =
        LayoutParams(row = 0, col = 0, rowSpan = 1, colSpan = 1)

    /**
     * onMeasure and onLayout cast every child's params to this class.
     */
    public override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is LayoutParams

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 노드 사이즈를 결정한다.

        // 열 너비 결정
        val widthsPx = TableColumnWidthCalculator.distributeWidthsPx(
            tokenMinPx = columnMetrics.getTokenMinPx(),
            desiredPx = columnMetrics.getDesiredPx(),
            availablePx = availableWidthPx,
            minWidthRatio = areaSpec.minWidthRatio(
                resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            ),
            maxFitColumns = areaSpec.maxFitColumns,
        )
        // columnOffsetsPx[0] stays 0, so each offset is the sum of the widths before it.
        for (index in widthsPx.indices) {
            columnOffsetsPx[index + 1] = columnOffsetsPx[index] + widthsPx[index]
        }

        // 각 row 별로 가장 큰 자식의 높이를 선정
        val heightByRow = IntArray(rowCount)
        // The first pass measures each child's natural height at its final column width.
        val unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        for (child in children) {
            val params = child.layoutParams as LayoutParams
            child.measure(
                MeasureSpec.makeMeasureSpec(spannedWidth(params), MeasureSpec.EXACTLY),
                unspecified,
            )
            // Only single-row cells set row heights here; multi-row cells are handled next, so
            // they add only what the rows lack.
            if (params.rowSpan == 1) {
                heightByRow[params.row] = max(heightByRow[params.row], child.measuredHeight)
            }
        }
        // 여러 행에 걸친 자식의 모자란 높이는 마지막 행에 더한다.
        for (child in children) {
            val params = child.layoutParams as LayoutParams
            if (params.rowSpan == 1) continue
            val lastRow = params.row + params.rowSpan - 1
            // For example, a 120px child over rows of 40 and 50 adds 30 to its last row.
            val extra = child.measuredHeight - IntRange(params.row, lastRow).sumOf { heightByRow[it] }
            if (extra > 0) heightByRow[lastRow] += extra
        }
        for (row in 0 until rowCount) {
            rowOffsetsPx[row + 1] = rowOffsetsPx[row] + heightByRow[row]
        }

        // The second pass gives each child the exact height of its spanned rows, so every cell in
        // a row is as tall as that row.
        for (child in children) {
            val params = child.layoutParams as LayoutParams
            child.measure(
                MeasureSpec.makeMeasureSpec(spannedWidth(params), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(
                    rowOffsetsPx[params.row + params.rowSpan] - rowOffsetsPx[params.row],
                    MeasureSpec.EXACTLY,
                ),
            )
        }
        // The size is the total of the offsets; the incoming measure specs are ignored.
        setMeasuredDimension(columnOffsetsPx.last(), rowOffsetsPx[rowCount])
    }

    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // 각 자식을 자신의 [rowOffsetsPx], [columnOffsetsPx] 범위에 배치한다.
        for (child in children) {
            val params = child.layoutParams as LayoutParams
            // Coordinates come from the last onMeasure and are relative to this view.
            val left   = columnOffsetsPx[params.col]
            val top    = rowOffsetsPx[params.row]
            val right  = columnOffsetsPx[params.col + params.colSpan]
            val bottom = rowOffsetsPx[params.row + params.rowSpan]
            child.layout(left, top, right, bottom)
        }
    }
}
