/*
 * Draws selection handles in a separate non-focusable, non-touchable panel window attached with
 * teView's window token. show lazily creates the overlay, adds it and posts refreshPosition, which
 * sizes it to teView's root view. dismiss removes the overlay and drops it, so the next show
 * builds a new one. setActive toggles the window alpha between 1 and 0. onDraw maps the canvas
 * into teView's coordinates before calling drawHandles.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.helper

import android.content.Context
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager

class HandleWindowHelper(
    private val context: Context,
    private val teView: View,
    private val drawHandles: (Canvas) -> Unit,
    private val shouldDrawHandles: () -> Boolean,
) {
    private val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    /**
     * This is null until show and again after dismiss. It can be non-null yet unattached when
     * addView failed.
     */
    private var overlayView: View? = null
    /**
     * This is read by windowAlpha. It may change before the overlay exists, and createLayoutParams
     * then applies it.
     */
    private var isActive: Boolean = false

    private fun createLayoutParams(): WindowManager.LayoutParams =
        WindowManager.LayoutParams().apply {
            teView.rootView.run {
                this@apply.width = width
                this@apply.height = height
            }
            this@apply.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
            this@apply.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            this@apply.format = PixelFormat.TRANSLUCENT
            token = teView.windowToken
            gravity = Gravity.TOP or Gravity.START
            alpha = windowAlpha()
        }

    private fun createOverlayView(): View = object : View(context) {
        init {
            setWillNotDraw(false)
        }

        override fun onDraw(canvas: Canvas) {
            if (!shouldDrawHandles()) return

            // This is the on-screen offset from the overlay to teView. With the overlay at (0, 0)
            // and teView at (30, 120), drawing shifts by (30, 120).
            val overlayLocation = IntArray(2).also(this::getLocationOnScreen)
            val teLocation = IntArray(2).also(teView::getLocationOnScreen)
            val dx = (teLocation[0] - overlayLocation[0]).toFloat()
            val dy = (teLocation[1] - overlayLocation[1]).toFloat()

            canvas.save()
            canvas.translate(dx, dy)
            // Because it comes after the translation, teView's scale applies about teView's
            // top-left corner.
            canvas.scale(teView.scaleX, teView.scaleY)
            drawHandles(canvas)
            canvas.restore()
        }
    }

    private fun windowAlpha(): Float = if (isActive) 1.0f else 0.0f

    fun show() {
        // The panel needs teView's window token, so nothing is created while teView is detached.
        if (!teView.isAttachedToWindow) return

        val overlayView = overlayView ?: createOverlayView().also { overlayView = it }

        if (overlayView.parent == null) {
            val added = runCatching {
                windowManager.addView(overlayView, createLayoutParams())
            }
            // A failed add is swallowed and no refresh is posted.
            if (added.exceptionOrNull() != null) return
        }

        overlayView.post(::refreshPosition)
    }

    fun dismiss() {
        val overlayView = overlayView ?: return
        if (overlayView.parent != null) {
            runCatching {
                windowManager.removeViewImmediate(overlayView)
            }
        }
        this.overlayView = null
    }

    fun setActive(active: Boolean) {
        // An unchanged value skips the layout update.
        if (isActive == active) return

        isActive = active

        val overlayView = overlayView ?: return
        // With no added overlay, only the flag changes, and the next createLayoutParams reads it.
        if (overlayView.parent == null) return

        val params = overlayView.layoutParams as WindowManager.LayoutParams
        params.alpha = windowAlpha()
        runCatching {
            windowManager.updateViewLayout(overlayView, params)
        }
    }

    fun invalidate() {
        overlayView?.invalidate()
    }

    fun refreshPosition() {
        val overlayView = overlayView ?: return
        if (overlayView.parent == null || !teView.isAttachedToWindow) return

        val params = overlayView.layoutParams as WindowManager.LayoutParams
        teView.rootView.run {
            params.width = width
            params.height = height
        }
        // The window starts at the origin, so onDraw's offsets alone place the handles.
        params.x = 0
        params.y = 0

        runCatching {
            windowManager.updateViewLayout(overlayView, params)
        }

        overlayView.invalidate()
    }
}
