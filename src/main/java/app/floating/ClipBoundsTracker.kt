/*
 * Clips tracked views to the on-screen rectangle of a BlurFloatingView, keeping a ClipState for
 * each view in a map. updateClipBounds maps the fill view's bounds into each view's coordinates
 * through global transform matrices, intersects them with the view's original clip and records
 * what it set. restoreClip puts the original back only while that set clip is still in place. The
 * matrices and rects are reused scratch objects in fields typed Any and cast where used.
 */
package app.floating

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.ViewTreeObserver
import functions.FloatConsumer
import app.camera.state.CameraStateMapper
import app.camera.ui.DeferredActionListener
import app.values.ClipSnapshot
import app.values.FloatValue
import app.values.IntValue
import app.values.MatrixValue
import app.values.ViewList

class ClipBoundsTracker {
    var fillView: Any? = null
    var treeObserver: Any? = null
    var preDrawListener: Any? = null
    var attachListener: Any? = null
    var sourceBounds: Any? = null
    var trackedViews: Any? = null
    var rootMatrix: Any? = null
    var childMatrix: Any? = null
    var invertedMatrix: Any? = null
    var concatMatrix: Any? = null
    var mappedRect: Any? = null
    var clipRect: Any? = null

    constructor() {
        fillView = ViewList()
        sourceBounds = ViewList()
        trackedViews = ViewList()
        rootMatrix = ViewList()
        childMatrix = FloatValue(0.0f)
        invertedMatrix = FloatValue(0.0f)
        concatMatrix = FloatValue(0.0f)
        mappedRect = FloatValue(0.0f)
        clipRect = IntValue(0)
        treeObserver = IntValue(0)
        preDrawListener = IntValue(0)
        attachListener = IntValue(0)
    }

    // Leaves every field unset; the caller assigns them.
    @Suppress("UNUSED_PARAMETER")
    constructor(marker: Int)

    /**
     * Iterates a copy of the keys because entries are removed inside the loop; each removed view
     * loses the attach listener and gets its clip restored.
     */
    fun clear() {
        val attachListener = attachListener as AttachStateListener
        @Suppress("UNCHECKED_CAST")
        val trackedViews = trackedViews as LinkedHashMap<View, ClipState>

        trackedViews.keys.toList().forEach { view ->
            val state = trackedViews.remove(view)
            if (state != null) {
                view.removeOnAttachStateChangeListener(attachListener)
                restoreClip(view, state)
            }
        }

        val fillView = fillView as BlurFloatingView
        fillView.removeOnAttachStateChangeListener(attachListener)

        // ViewTreeObserver throws when a dead observer is used, so removal happens only while it
        // is alive; the field is cleared either way.
        val observer = treeObserver as ViewTreeObserver?
        if (observer?.isAlive == true) {
            observer.removeOnPreDrawListener(preDrawListener as DeferredActionListener)
        }
        treeObserver = null
    }

    /**
     * Drops each view for which keep returns false, removing it through the iterator so the map
     * can change during iteration, and restores its clip.
     */
    fun retainViews(keep: FloatConsumer) {
        @Suppress("UNCHECKED_CAST")
        val iterator = (trackedViews as LinkedHashMap<View, ClipState>).entries.iterator()
        while (iterator.hasNext()) {
            val (view, state) = iterator.next()
            if (keep(view) == false) {
                iterator.remove()
                view.removeOnAttachStateChangeListener(attachListener as AttachStateListener)
                restoreClip(view, state)
            }
        }
    }

    // Clips every tracked view to the fill view's bounds, mapped into that view's coordinates.
    fun updateClipBounds() {
        val concatMatrix = concatMatrix as Matrix
        val invertedMatrix = invertedMatrix as Matrix
        val childMatrix = childMatrix as Matrix
        val rootMatrix = rootMatrix as Matrix
        val mappedRect = mappedRect as RectF
        val fillView = fillView as BlurFloatingView
        val clipRect = clipRect as Rect
        @Suppress("UNCHECKED_CAST")
        val trackedViews = trackedViews as LinkedHashMap<View, ClipState>

        if (trackedViews.isEmpty() || !fillView.isAttachedToWindow) return

        // Walks from the fill view up its parents and stops at the first one that is not VISIBLE
        // or has zero alpha; the fill view's own alpha here is its fillAlpha.
        var current: View? = fillView
        while (current != null) {
            if (current.getVisibility() != 0 || current.alpha <= 0.0f) break
            current = current.getParent() as? View
        }
        // A stopped walk means the fill view cannot be seen, so every tracked view gets its
        // original clip back.
        if (current != null) {
            trackedViews.entries.forEach { (view, state) -> restoreClip(view, state) }
            return
        }

        rootMatrix.reset()
        androidx.core.view.ViewCompat.transformMatrixToGlobal(fillView, rootMatrix)

        trackedViews.forEach { (view, state) ->
            if (view.isAttachedToWindow && view.getRootView() === fillView.getRootView()) {
                val currentClip = view.clipBounds
                // A clip that differs from the one last set here was changed elsewhere, so it
                // becomes the new original to intersect with and to restore.
                if (state.appliedBounds == null || currentClip != state.appliedBounds) {
                    state.originalBounds = currentClip
                }

                childMatrix.reset()
                androidx.core.view.ViewCompat.transformMatrixToGlobal(view, childMatrix)
                // A view whose transform cannot be inverted, such as one scaled to zero, is
                // skipped and keeps its current clip.
                if (childMatrix.invert(invertedMatrix)) {
                    concatMatrix.setConcat(invertedMatrix, rootMatrix)
                    mappedRect.set(0.0f, 0.0f, fillView.width.toFloat(), fillView.height.toFloat())
                    concatMatrix.mapRect(mappedRect)
                    // Rounds inward to whole pixels: a mapped (10.2, 5.0, 99.8, 50.5) gives (11,
                    // 5, 99, 50).
                    clipRect.set(
                        kotlin.math.ceil(mappedRect.left).toInt(),
                        kotlin.math.ceil(mappedRect.top).toInt(),
                        kotlin.math.floor(mappedRect.right).toInt(),
                        kotlin.math.floor(mappedRect.bottom).toInt()
                    )
                    // setEmpty normalises any empty rect to (0, 0, 0, 0); intersect leaves the
                    // rect unchanged when there is no overlap, so that case is emptied too.
                    if (clipRect.isEmpty) {
                        clipRect.setEmpty()
                    } else {
                        val originBounds = state.originalBounds
                        if (originBounds != null && !clipRect.intersect(originBounds)) {
                            clipRect.setEmpty()
                        }
                    }
                    if (currentClip != clipRect) {
                        view.clipBounds = clipRect
                    }

                    // appliedBounds records what was set so restoreClip and the next pass can tell
                    // it from clips set elsewhere.
                    val applied = state.appliedBounds ?: Rect().also { state.appliedBounds = it }
                    applied.set(clipRect)
                }
            }
        }
    }

    fun createSnapshot(): ClipSnapshot {
        val res = ClipSnapshot(0)
        res.fillView = fillView as CameraStateMapper?
        res.sourceBounds = sourceBounds as CameraStateMapper?
        res.trackedViews = trackedViews as CameraStateMapper?
        res.rootMatrix = rootMatrix as CameraStateMapper?
        res.childMatrix = childMatrix as MatrixValue?
        res.invertedMatrix = invertedMatrix as MatrixValue?
        res.concatMatrix = concatMatrix as MatrixValue?
        res.mappedRect = mappedRect as MatrixValue?
        res.clipRect = clipRect as IntValue?
        res.treeObserver = treeObserver as IntValue?
        res.preDrawListener = preDrawListener as IntValue?
        res.attachListener = attachListener as IntValue?
        return res
    }
    
    companion object {
        /**
         * A view whose clip no longer equals the applied one keeps that newer clip; appliedBounds
         * is cleared in every case.
         */
        fun restoreClip(view: View, clipState: ClipState) {
            if (clipState.appliedBounds != null && view.clipBounds == clipState.appliedBounds) {
                view.clipBounds = clipState.originalBounds
            }
            clipState.appliedBounds = null
        }
    }
}
