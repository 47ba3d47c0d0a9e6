/*
 * Builds a horizontally scrollable grid of TextViews for one OCR table and tracks a rectangular
 * cell selection over it. TableGrid.from splits the table into slots. The init block inflates one
 * view per anchor or empty slot, and every slot claimed by a merged cell reuses its anchor's view.
 * Callers map touch points with findCellAt, then call beginSelection, extendSelection and
 * finishSelection in that order. Each selection grows to whole merged cells, and selectedCells
 * plus isWholeTableSelected drive the highlight flags and gradient border that updateCellStates
 * applies.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.viewtable

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.samsung.android.app.sdk.deepsky.textextraction.R
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrData

/**
 * onSelectionStarted runs at the start of beginSelection and selectAll; onSelectionChanged
 * receives whether anything is selected from finishSelection, or false from deselectIfNeeded.
 */
class TableGridView(
    context: Context,
    private val table: OcrData.TableInfo,
    private val onSelectionStarted: () -> Unit,
    private val onSelectionChanged: (Boolean) -> Unit,
) {
    // ── Grid structure ────────────────────────────────────────────────────────────

    private val grid = TableGrid.from(table)
    private val columnCount = grid.columnCount
    private val rowCount = grid.rowCount

    // ── Views ─────────────────────────────────────────────────────────────────────

    val rowsContainer = TableGridLayout(
        context,
        TableColumnWidthCalculator.measureColumns(grid, context),
        rowCount,
    )

    val rootView: View = object : HorizontalScrollView(context) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // Passes the width left inside the scroll view's horizontal padding to the container
            // before super measures it, so the container has that width during its own measure
            // pass.
            rowsContainer.availableWidthPx =
                MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }.apply {
        // With fill-viewport off, the content keeps its own width instead of being stretched to
        // the viewport, which lets wide tables scroll.
        isFillViewport = false
        addView(rowsContainer)

        val density = context.resources.displayMetrics.density
        isHorizontalScrollBarEnabled = true
        // The scrollbar stays visible and is drawn over the padding area; at density 3 its
        // thickness is 9 px.
        isScrollbarFadingEnabled = false
        scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        scrollBarSize = (3 * density).toInt()
        horizontalScrollbarThumbDrawable = ContextCompat.getDrawable(context, R.drawable.view_table_scrollbar_thumb)
        // Leaves room under the rows for the overlay scrollbar, and the same value is reused as
        // the bottom margin; at density 2.625 it truncates from 13.125 to 13 px.
        val bottomPadding = (5 * density).toInt()
        setPadding(0, 0, 0, bottomPadding)
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            bottomMargin = bottomPadding
        }
    }

    /**
     * Indexed as [row][col]; slots covered by one merged cell hold the same TextView, so there can
     * be fewer distinct views than rowCount × columnCount.
     */
    private val cells: Array<Array<TextView>>

    // ── Selection state ───────────────────────────────────────────────────────────

    private val selectedCells = mutableSetOf<Pair<Int, Int>>()
    /**
     * Fixed corner of the current drag; extendSelection does nothing while it is null.
     */
    private var startCell: Pair<Int, Int>? = null
    /**
     * Set only by selectAll; while it is true, per-cell highlights are cleared and the border
     * drawable is shown instead.
     */
    private var isWholeTableSelected = false
    private val selectAllBorderDrawable = SelectAllBorderDrawable(
        strokeWidth = context.resources.displayMetrics.density * 1.3f,
        startColor = ContextCompat.getColor(context, R.color.capsule_view_table_select_all_border_start_color),
        endColor = ContextCompat.getColor(context, R.color.capsule_view_table_select_all_border_end_color),
    )

    // ── Initialisation ────────────────────────────────────────────────────────────

    init {
        val inflater = LayoutInflater.from(context)
        // getValue below throws if a claimed slot is reached before its anchor, so this relies on
        // the row-major loop creating the anchor's view first.
        val anchorViews = mutableMapOf<Pair<Int, Int>, TextView>()

        cells = Array(rowCount) { rowIdx ->
            Array(columnCount) { colIdx ->
                val slot = grid.slotAt(rowIdx, colIdx)

                if (slot != null && !grid.isAnchor(rowIdx, colIdx)) {
                    // Claimed cell — reuse the view from the anchor slot.
                    anchorViews.getValue(Pair(slot.anchorRow, slot.anchorCol))
                } else {
                    // Anchor slot or empty slot — create a new view.
                    val (rowSpan, colSpan) = grid.spanWithin(
                        rowIdx, colIdx,
                        grid.rowIndices, grid.columnIndices,
                    )
                    // Inflated unattached, then placed with its spans by addCell.
                    val textView = inflater.inflate(R.layout.view_table_cell, rowsContainer, false)
                        as TextView
                    textView.text = slot?.cell?.text ?: ""
                    // Only cells spanning several rows or columns are centred; single cells keep
                    // the layout's gravity.
                    if (rowSpan > 1 || colSpan > 1) {
                        textView.gravity = Gravity.CENTER
                    }
                    rowsContainer.addCell(textView, rowIdx, colIdx, rowSpan, colSpan)
                    anchorViews[Pair(rowIdx, colIdx)] = textView
                    textView
                }
            }
        }
    }

    // ── Selection logic ───────────────────────────────────────────────────────────

    /**
     * Expands a range so it never splits any merged cell.
     * If the initial range is already whole-cell safe, returns it unchanged.
     * Otherwise keeps expanding until reaching a fixed point.
     */
    private fun expandToWholeCells(rows: IntRange, cols: IntRange): Pair<IntRange, IntRange> {
        // Collects the row and column bounds of every merged cell that touches the range. For
        // example, rows 1..1 and cols 0..0 inside a cell spanning rows 0..1 and cols 0..1 grow to
        // 0..1 × 0..1. The check then repeats, because the larger area may cut into other merged
        // cells.
        val allCoords = rows.flatMap { r ->
            cols.mapNotNull { c -> grid.cellBounds(r, c) }
        }

        val newRows = IntRange(
            minOf(rows.first, allCoords.minOfOrNull { it.first.first } ?: rows.first),
            maxOf(rows.last, allCoords.maxOfOrNull { it.first.last } ?: rows.last),
        )
        val newCols = IntRange(
            minOf(cols.first, allCoords.minOfOrNull { it.second.first } ?: cols.first),
            maxOf(cols.last, allCoords.maxOfOrNull { it.second.last } ?: cols.last),
        )

        return if (newRows == rows && newCols == cols) {
            rows to cols
        } else {
            expandToWholeCells(newRows, newCols)
        }
    }

    /**
     * Because selectedCells is an insertion-ordered set filled row-major, its first and last
     * entries hold the minimum and maximum row and column.
     */
    private val selectionRanges: Pair<IntRange, IntRange>?
        get() {
            if (selectedCells.isEmpty()) return null
            val cellRows = selectedCells.map { it.first }
            val cellCols = selectedCells.map { it.second }
            return IntRange(cellRows.first(), cellRows.last()) to IntRange(cellCols.first(), cellCols.last())
        }

    private fun selectRange(start: Pair<Int, Int>, end: Pair<Int, Int>) {
        // Normalises the two corners so a drag in any direction works; for example, start (3,2)
        // and end (1,4) give rows 1..3 and cols 2..4.
        val rows = IntRange(minOf(start.first, end.first), maxOf(start.first, end.first))
        val cols = IntRange(minOf(start.second, end.second), maxOf(start.second, end.second))

        val (rawRows, rawCols) = expandToWholeCells(rows, cols)

        val newSelection = rawRows.flatMap { r -> rawCols.map { c -> r to c } }
        // Skips the view refresh when the pointer moves but the expanded rectangle stays the same.
        if (newSelection.toSet() == selectedCells) return
        selectedCells.clear()
        selectedCells.addAll(newSelection)
        updateCellStates()
    }

    private fun updateCellStates() {
        // The set removes duplicate views shared by merged slots.
        val allViews = cells.flatMap { it.toList() }.toSet()

        if (isWholeTableSelected) {
            allViews.forEach {
                it.isSelected = false
                it.isActivated = false
            }
        } else {
            // The start cell is marked activated only while the selection covers at most one view,
            // meaning a single cell, whether merged or not.
            val selectedViews = selectedCells.map { cells[it.first][it.second] }.toSet()
            val startView = startCell
                ?.takeIf { selectedViews.size <= 1 }
                ?.let { cells[it.first][it.second] }
            allViews.forEach { view ->
                view.isSelected = selectedViews.contains(view)
                view.isActivated = view === startView
            }
        }
        rowsContainer.foreground = if (isWholeTableSelected) selectAllBorderDrawable else null
    }

    // ── Public API ────────────────────────────────────────────────────────────────

    /** Begins a selection starting at ([row], [col]). Calls [onSelectionStarted]. */
    fun beginSelection(row: Int, col: Int) {
        onSelectionStarted()
        startCell = row to col
        selectedCells.clear()
        // Even a single touch selects the whole merged cell it lands in.
        val (rows, cols) = expandToWholeCells(row..row, col..col)
        selectedCells.addAll(rows.flatMap { r -> cols.map { c -> r to c } })
        isWholeTableSelected = false
        updateCellStates()
    }

    /** Clears all selection state silently (does not call [onSelectionChanged]). */
    fun clearSelection() {
        startCell = null
        selectedCells.clear()
        isWholeTableSelected = false
        updateCellStates()
    }

    /**
     * Deselects the table if any cells are selected. Calls [onSelectionChanged].
     * Does nothing if nothing is selected.
     */
    fun deselectIfNeeded() {
        // The early return keeps onSelectionChanged(false) from firing when nothing was selected.
        if (selectedCells.isEmpty()) return
        clearSelection()
        onSelectionChanged(false)
    }

    /** Extends the current selection to include ([row], [col]). No-op if no selection started. */
    fun extendSelection(row: Int, col: Int) {
        val anchor = startCell ?: return
        selectRange(anchor, row to col)
    }

    /**
     * Maps a point in the container's local coordinate space to a (row, column) pair.
     * Returns null if the point lies outside any cell.
     */
    fun findCellAt(localX: Int, localY: Int): Pair<Int, Int>? {
        val cumulativeCols = rowsContainer.columnOffsetsPx
        // The offsets hold columnCount + 1 boundaries, and each interval is half-open. With [0,
        // 100, 250], x = 100 gives column 1 and x = 250 gives null. The result is slot
        // coordinates, which may be a claimed slot inside a merged cell.
        val col = (0..<columnCount).firstOrNull { c ->
            localX >= cumulativeCols[c] && localX < cumulativeCols[c + 1]
        } ?: return null

        val cumulativeRows = rowsContainer.rowOffsetsPx
        val row = (0..<rowCount).firstOrNull { r ->
            localY >= cumulativeRows[r] && localY < cumulativeRows[r + 1]
        } ?: return null

        return row to col
    }

    /** Calls [onSelectionChanged] with whether any cells are currently selected. */
    fun finishSelection() {
        onSelectionChanged(selectedCells.isNotEmpty())
    }

    fun getSelectionHtml(): String? {
        // The converters receive the original table plus the selected index ranges, not the cell
        // views.
        val (rows, cols) = selectionRanges ?: return null
        return TableHtmlConverter.selectionToHtml(table, rows, cols)
    }

    fun getSelectionMarkdown(): String? {
        val (rows, cols) = selectionRanges ?: return null
        return TableMarkdownConverter.selectionToMarkdown(table, rows, cols)
    }

    /**
     * Returns the bounding rectangle of all selected cells in [hostView]'s coordinate space,
     * or null if nothing is selected.
     */
    fun getSelectionRect(hostView: ViewGroup): Rect? {
        // A merged view can appear several times here, but this does not change the min/max
        // bounds. offsetDescendantRectToMyCoords throws if the cell view is not a descendant of
        // hostView.
        val rects = selectedCells.mapNotNull { cell ->
            val cellView = cells.getOrNull(cell.first)?.getOrNull(cell.second) ?: return@mapNotNull null
            Rect(0, 0, cellView.width, cellView.height).also {
                hostView.offsetDescendantRectToMyCoords(cellView, it)
            }
        }
        if (rects.isEmpty()) return null
        return Rect(
            rects.minOf { it.left },
            rects.minOf { it.top },
            rects.maxOf { it.right },
            rects.maxOf { it.bottom },
        )
    }

    /** Selects all cells in the table. Calls [onSelectionStarted]. */
    fun selectAll() {
        onSelectionStarted()
        // The start cell is set to the top-left corner so that a later extendSelection has a
        // corner to work from.
        startCell = 0 to 0
        selectedCells.clear()
        for (row in 0..<rowCount) {
            for (col in 0..<columnCount) {
                selectedCells.add(row to col)
            }
        }
        isWholeTableSelected = true
        updateCellStates()
        // Unlike the drag flow, the change is reported right away; the reported value is true
        // unless the grid has no cells.
        finishSelection()
    }

    companion object

    /**
     * Strokes a rectangle with a horizontal gradient; the gradient is rebuilt whenever the bounds
     * change.
     */
    class SelectAllBorderDrawable(
        private val strokeWidth: Float,
        private val startColor: Int,
        private val endColor: Int,
    ) : Drawable() {

        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).also { p ->
            p.style = Paint.Style.STROKE
            p.strokeWidth = strokeWidth
        }

        override fun draw(canvas: Canvas) {
            // Insets the stroke by half its width so the whole line lies inside the bounds; for
            // example, a 3.9 px stroke is inset 1.95 px.
            val halfStroke = strokeWidth / 2f

            canvas.drawRect(
                bounds.left + halfStroke,
                bounds.top + halfStroke,
                bounds.right - halfStroke,
                bounds.bottom - halfStroke,
                paint,
            )
        }

        /**
         * Reported as translucent because only the outline is painted and the inside stays
         * transparent.
         */
        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

        public override fun onBoundsChange(bounds: Rect) {
            super.onBoundsChange(bounds)
            // The gradient runs from the left edge to the right edge, and CLAMP holds the end
            // colours beyond them. It is built in absolute coordinates, so it must be recreated
            // for each new set of bounds.
            paint.shader = LinearGradient(
                bounds.left.toFloat(),
                0f,
                bounds.right.toFloat(),
                0f,
                startColor,
                endColor,
                Shader.TileMode.CLAMP,
            )
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
            invalidateSelf()
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
            invalidateSelf()
        }
    }
}
