/*
 * Turns a long press on a table cell into a drag selection that follows the finger and
 * auto-scrolls the enclosing horizontal and vertical scroll views while the finger rests near
 * their edges. ACTION_DOWN records the cell under the finger and posts a delayed runnable; if the
 * finger stays within touch slop until the long-press timeout, armLongPressSelection starts the
 * selection on tableGridView. From then on each MOVE extends the selection and keeps a single
 * frame-driven loop alive, and tick keeps scrolling only while an edge velocity is non-zero. UP or
 * CANCEL ends the selection and lets parents intercept again, and tick treats the touch point as
 * rowsContainer coordinates.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.viewtable

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AnimationUtils
import android.widget.HorizontalScrollView
import androidx.core.widget.NestedScrollView
import kotlin.math.abs
import kotlin.math.min

class CellSelectionTouchListener(
    private val tableGridView: TableGridView,
    private val horizontalScrollView: HorizontalScrollView,
    private val verticalScrollView: NestedScrollView
) : View.OnTouchListener {

    private val rowsContainer: TableGridLayout = tableGridView.rowsContainer
    /**
     * Movement beyond this many pixels before the timeout cancels the pending long press.
     */
    private val touchSlop: Int = ViewConfiguration.get(horizontalScrollView.context).scaledTouchSlop
    private val longPressTimeoutMs: Long = ViewConfiguration.getLongPressTimeout().toLong()
    /**
     * Scales the dp constants in edgeVelocity to pixels.
     */
    private val density: Float = horizontalScrollView.context.resources.displayMetrics.density

    private var downX = 0f
    private var downY = 0f
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    /**
     * Pair from findCellAt at the DOWN point; null when the DOWN hit no cell, in which case the
     * gesture is declined.
     */
    private var downCell: Pair<Int, Int>? = null
    /**
     * True from a DOWN on a cell until the long press fires or is cancelled; armLongPressSelection
     * checks it so a runnable that still runs after cancellation does nothing.
     */
    private var longPressArmed = false
    private var isSelecting = false

    /**
     * Zero means no tick has run yet, so tick uses a nominal 16 ms for its first step.
     */
    private var lastTickTimeMs = 0L
    /**
     * Fractional pixels not yet scrolled, carried between ticks.
     */
    private var scrollRemainderX = 0f
    private var scrollRemainderY = 0f
    /**
     * Guards against posting a second frame callback while one is pending.
     */
    private var autoScrollScheduled = false

    private val longPressRunnable = Runnable { armLongPressSelection() }

    // Selection auto-scroll loop: while the finger rests near an edge after the long press,
    // edge velocity is computed from the last touch point and applied per animation frame.
    private val autoScrollRunnable = object : Runnable {
        override fun run() {
            // Cleared first so that when the loop stops, the next MOVE can start it again.
            autoScrollScheduled = false
            if (isSelecting && tick()) {
                autoScrollScheduled = true
                rowsContainer.postOnAnimation(this)
            }
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                lastTouchX = event.x
                lastTouchY = event.y
                downCell = tableGridView.findCellAt(event.x.toInt(), event.y.toInt())
                if (downCell == null) {
                    // No cell under the finger: decline the gesture.
                    false
                } else {
                    // Returning true keeps the rest of the gesture coming to this listener.
                    longPressArmed = true
                    // Posted on rowsContainer so that cancelPendingLongPress can remove it from
                    // the same view.
                    rowsContainer.postDelayed(longPressRunnable, longPressTimeoutMs)
                    true
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (isSelecting) {
                    lastTouchX = event.x
                    lastTouchY = event.y
                    extendSelectionAt(lastTouchX, lastTouchY)
                    scheduleAutoScrollIfNeeded()
                } else if (longPressArmed) {
                    // Moved beyond slop before the long press fired: cancel it.
                    if (abs(event.x - downX) > touchSlop || abs(event.y - downY) > touchSlop) {
                        cancelPendingLongPress()
                    }
                }
                // MOVE is always consumed, even when neither selecting nor armed.
                true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Runs on every end of the gesture so a long press cannot fire after the finger is
                // lifted.
                cancelPendingLongPress()
                when {
                    isSelecting -> finishSelecting()
                    // A CANCEL without a selection does nothing; only a plain UP clears an
                    // existing selection.
                    event.actionMasked == MotionEvent.ACTION_UP -> tableGridView.deselectIfNeeded()
                }
                true
            }

            else -> false
        }
    }

    private fun armLongPressSelection() {
        val downCell = downCell ?: return
        if (!longPressArmed) return
        isSelecting = true
        longPressArmed = false
        // A fresh selection starts with a 16 ms first step, not the gap since the last one.
        resetAutoScrollState()
        tableGridView.beginSelection(downCell.first, downCell.second)
        // Keep the parent from intercepting the selection drag.
        rowsContainer.requestDisallowInterceptTouchEvent(true)
    }

    private fun cancelPendingLongPress() {
        longPressArmed = false
        rowsContainer.removeCallbacks(longPressRunnable)
    }

    private fun extendSelectionAt(touchX: Float, touchY: Float) {
        // Over no cell the selection is left as it was.
        val cell = tableGridView.findCellAt(touchX.toInt(), touchY.toInt()) ?: return
        tableGridView.extendSelection(cell.first, cell.second)
    }

    private fun finishSelecting() {
        isSelecting = false
        resetAutoScrollState()
        rowsContainer.requestDisallowInterceptTouchEvent(false)
        tableGridView.finishSelection()
    }

    private fun scheduleAutoScrollIfNeeded() {
        if (autoScrollScheduled) return
        autoScrollScheduled = true
        rowsContainer.postOnAnimation(autoScrollRunnable)
    }

    private fun resetAutoScrollState() {
        lastTickTimeMs = 0L
        scrollRemainderX = 0f
        scrollRemainderY = 0f
    }

    /** One wall-clock-scaled scroll step. Returns whether auto-scroll should keep ticking. */
    private fun tick(): Boolean {
        val nowMs = AnimationUtils.currentAnimationTimeMillis()
        // After the first tick the step is clamped to 1..50 ms, so a 200 ms frame stall scrolls
        // only as far as 50 ms would.
        val dtMs = if (lastTickTimeMs == 0L) 16L else (nowMs - lastTickTimeMs).coerceIn(1L, 50L)
        lastTickTimeMs = nowMs

        // Convert the last touch point into each scroll view's coordinates.
        val horizontalRect = Rect(lastTouchX.toInt(), 0, lastTouchX.toInt(), 0)
        // Maps into the scroll view's content coordinates; subtracting scrollX then gives the
        // position inside the visible viewport.
        horizontalScrollView.offsetDescendantRectToMyCoords(rowsContainer, horizontalRect)
        val velocityX = edgeVelocity(
            (horizontalRect.left - horizontalScrollView.scrollX).toFloat(),
            horizontalScrollView.width.toFloat(),
            horizontalScrollView.canScrollHorizontally(-1),
            horizontalScrollView.canScrollHorizontally(1)
        )
        val verticalRect = Rect(0, lastTouchY.toInt(), 0, lastTouchY.toInt())
        verticalScrollView.offsetDescendantRectToMyCoords(rowsContainer, verticalRect)
        val velocityY = edgeVelocity(
            (verticalRect.top - verticalScrollView.scrollY).toFloat(),
            verticalScrollView.height.toFloat(),
            verticalScrollView.canScrollVertically(-1),
            verticalScrollView.canScrollVertically(1)
        )

        // Carry the fractional remainder: sub-pixel px/s speeds would otherwise round to zero.
        val deltaX = if (velocityX == 0f) {
            scrollRemainderX = 0f
            0
        } else {
            // Example at density 2 and the 100dp/s floor: 200 px/s × 16 ms = 3.2 px, so 3 px
            // scroll and 0.2 px carries over.
            scrollRemainderX += velocityX * dtMs / 1000f
            val step = scrollRemainderX.toInt()
            scrollRemainderX -= step
            // Actual movement clamps at the edge; shift the touch point by what really scrolled.
            val before = horizontalScrollView.scrollX
            horizontalScrollView.scrollBy(step, 0)
            (horizontalScrollView.scrollX - before).also { lastTouchX += it }
        }
        val deltaY = if (velocityY == 0f) {
            scrollRemainderY = 0f
            0
        } else {
            scrollRemainderY += velocityY * dtMs / 1000f
            val step = scrollRemainderY.toInt()
            scrollRemainderY -= step
            val before = verticalScrollView.scrollY
            verticalScrollView.scrollBy(0, step)
            (verticalScrollView.scrollY - before).also { lastTouchY += it }
        }

        if (deltaX != 0 || deltaY != 0) {
            // The cell is hit-tested again only when content actually moved under the finger.
            extendSelectionAt(lastTouchX, lastTouchY)
        }
        val moving = isSelecting && (velocityX != 0f || velocityY != 0f)
        // Stopping resets timing and remainders so a later restart does not jump.
        if (!moving) resetAutoScrollState()
        return moving
    }

    /** Signed edge velocity in px/s inside a 32dp edge zone (at most 25% of the viewport). */
    private fun edgeVelocity(
        visiblePosition: Float,
        viewportSize: Float,
        canScrollBack: Boolean,
        canScrollForward: Boolean
    ): Float {
        // Example at density 3: 32dp is 96 px, but a 300 px viewport caps the zone at 75 px.
        val deadZone = min(32f * density, viewportSize * 0.25f)
        val penetration = when {
            // An edge the view cannot scroll past gives no speed, so the finger there does not
            // trigger scrolling.
            visiblePosition < deadZone && canScrollBack -> deadZone - visiblePosition
            visiblePosition > viewportSize - deadZone && canScrollForward -> {
                visiblePosition - (viewportSize - deadZone)
            }

            else -> return 0f
        }
        // Linear ramp from 100dp/s at the zone border up to 500dp/s.
        val ramp = ((penetration / (deadZone + 48f * density)).coerceIn(0f, 1f)) * 400f
        val speed = (100f + ramp) * density
        // Negative scrolls toward the start, positive toward the end.
        return if (visiblePosition < deadZone) -speed else speed
    }
}
