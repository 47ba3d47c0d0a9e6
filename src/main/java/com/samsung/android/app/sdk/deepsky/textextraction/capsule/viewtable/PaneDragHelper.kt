/*
 * Watches touches near the top of a pane for vertical resize drags and flings, while passing every
 * event on to the caller's dispatch. A DOWN within resizeAreaPx below the pane top starts velocity
 * tracking at once; a DOWN lower but above the header height is held as pendingDown. If the finger
 * then moves vertically past the slop, what the children received is cancelled and the held DOWN
 * is replayed on the handle line; horizontal movement drops it. On UP a tracked drag past the slop
 * at 500dp/s or more calls onFling, true meaning upward, and pane top is compared directly with
 * event.y.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.viewtable

import android.content.Context
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import kotlin.math.abs

class PaneDragHelper(
    context: Context,
    private val paneTopInWindow: () -> Int?,
    private val headerHeightPx: () -> Int,
    private val onFling: (Boolean) -> Unit
) {
    private val density = context.resources.displayMetrics.density
    private val resizeAreaPx = 25f * density
    private val handOverYPx = 22.5f * density
    private val flingVelocityPx = FLING_VELOCITY_DP * density
    private val configuration = ViewConfiguration.get(context)
    private val touchSlop = configuration.scaledTouchSlop

    /**
     * A copy from MotionEvent.obtain, recycled only through clearPendingDown.
     */
    private var pendingDown: MotionEvent? = null
    /**
     * Non-null only while a resize drag is tracked; on UP its presence is what enables fling
     * detection.
     */
    private var velocityTracker: VelocityTracker? = null
    private var downY = 0f
    private var paneTop = 0

    /** Watches [event] for pane resize drags and passes it on through [dispatch]. */
    fun dispatchTouchEvent(event: MotionEvent, dispatch: (MotionEvent) -> Boolean): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Discards anything left over from a gesture whose end never arrived here.
                reset()
                paneTop = paneTopInWindow() ?: return dispatch(event)
                // Example at density 2 with a 120 px header: the area is 50 px, so an offset of 30
                // tracks at once, 80 waits, and 130 or a negative offset tracks nothing.
                when (event.y - paneTop) {
                    // The resize area tracks at once; the header below it waits for a vertical drag.
                    in 0f..<resizeAreaPx -> startTracking(event)
                    in resizeAreaPx..<headerHeightPx().toFloat() -> {
                        pendingDown = MotionEvent.obtain(event)
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                pendingDown?.let { down ->
                    val dx = abs(event.x - down.x)
                    val dy = abs(event.y - down.y)
                    when {
                        // The MOVE is dispatched by handOver, so it returns here instead of being
                        // passed on twice.
                        dy > touchSlop && dy > dx -> return handOver(down, event, dispatch)
                        dx > touchSlop -> clearPendingDown() // horizontal move: no hand-over
                    }
                }
                velocityTracker?.addMovement(event)
            }
            MotionEvent.ACTION_POINTER_DOWN -> reset()
            MotionEvent.ACTION_CANCEL -> reset()
            MotionEvent.ACTION_UP -> {
                // The UP is dispatched before the fling check so children see the release first.
                val handled = dispatch(event)
                velocityTracker?.let { tracker ->
                    tracker.addMovement(event)
                    // Units of 1000 give pixels per second, capped at the platform's maximum fling
                    // velocity.
                    tracker.computeCurrentVelocity(1000, configuration.scaledMaximumFlingVelocity.toFloat())
                    val vy = tracker.yVelocity
                    // Only a drag past the touch slop with enough speed counts as a fling.
                    if (abs(event.y - downY) > touchSlop && abs(vy) >= flingVelocityPx) {
                        onFling(vy < 0f)
                    }
                }
                reset()
                return handled
            }
        }
        return dispatch(event)
    }

    /** Crossing touchSlop while vertical is a resize drag: hand the pending DOWN over. */
    private fun handOver(
        down: MotionEvent,
        move: MotionEvent,
        dispatch: (MotionEvent) -> Boolean
    ): Boolean {
        // Children already received the DOWN; a CANCEL copy of this move ends that stream.
        val cancel = MotionEvent.obtain(move).apply { action = MotionEvent.ACTION_CANCEL }
        dispatch(cancel)
        cancel.recycle()
        // Tracking starts before the offset so downY keeps the finger's real position for the slop
        // test on UP.
        startTracking(down)
        // Rebase the recorded DOWN onto the handle.
        down.offsetLocation(0f, paneTop + handOverYPx - down.y)
        dispatch(down)
        clearPendingDown()
        velocityTracker?.addMovement(move)
        return dispatch(move)
    }

    private fun startTracking(down: MotionEvent) {
        downY = down.y
        velocityTracker = VelocityTracker.obtain().also { it.addMovement(down) }
    }

    private fun clearPendingDown() {
        pendingDown?.recycle()
        pendingDown = null
    }

    private fun reset() {
        clearPendingDown()
        velocityTracker?.recycle()
        velocityTracker = null
    }

    companion object {
        private const val FLING_VELOCITY_DP = 500f
    }
}
