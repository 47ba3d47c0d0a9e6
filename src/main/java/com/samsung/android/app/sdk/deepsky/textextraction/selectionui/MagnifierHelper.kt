/*
 * Shows an Android Magnifier over a touched text line during a drag, but only when the view is at
 * zoom 1. handleTouchEvent builds the magnifier lazily from the line rectangle it receives, then
 * routes DOWN, MOVE and UP events. DOWN hides it, MOVE moves it only while the showing flag is
 * set, and UP hides it and drops it. The flag is set only through setShowing, so a caller must
 * turn it on after DOWN for moves to show anything.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.widget.Magnifier
import com.samsung.android.app.sdk.deepsky.textextraction.R

class MagnifierHelper(private val teView: View, private val context: Context) {
    val isEnabled = true
    private var magnifier: Magnifier? = null
    private var isShowing = false
    private var viewRect = RectF()

    @SuppressLint("ClickableViewAccessibility")
    fun handleTouchEvent(ev: MotionEvent, lineCordRect: Rect, zoom: Float): Boolean {
        // Any zoom other than 1 returns false before anything is built, so the initial zoom of 1 /
        // zoom is always 1 here.
        if(!isEnabled || zoom != 1f ) return false
        // Built once per gesture. The offset uses the height of the first line seen, so a line
        // from top 100 to bottom 140 gives -40 plus the vertical offset dimension.
        if (magnifier == null) {
            // Offset the magnifier upwards by the line height so the touched line stays visible
            magnifier =
                Magnifier.Builder(teView).setCornerRadius(context.resources.getDimension(R.dimen.magnifier_corner_radius))
                    .setDefaultSourceToMagnifierOffset(
                        0,
                        (lineCordRect.bottom - lineCordRect.top) * -1 + context.resources.getDimensionPixelOffset(R.dimen.magnifier_vertical_offset)
                    )
                    .setOverlay(context.resources.getDrawable(R.drawable.magnifer_boundary))
                    .setInitialZoom(1 / zoom).build()
        }
        val viewLoc = IntArray(2)
        teView.getLocationOnScreen(viewLoc)
        // x follows the finger relative to the view, while y stays fixed at the line's top, so the
        // magnifier slides along the line and ignores vertical finger movement.
        val x = ev.rawX - viewLoc[0]
        val y = (lineCordRect.top) * zoom
        var ret = false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dismiss()
                ret = true
            }

            MotionEvent.ACTION_UP -> {
                // The magnifier is set to null below, so the next gesture rebuilds it with that
                // line's height. Returning false reports the UP as not consumed.
                dismiss()
                magnifier?.update()
                isShowing = false
                magnifier = null
                ret = false
            }

            MotionEvent.ACTION_MOVE -> {
                if (isShowing) {
                    handleTouchMoveEvent(x, y)
                    ret = true
                }
            }
        }
        return ret
    }
    private fun handleTouchMoveEvent(x: Float, y: Float) {
        if (isShowing) {
            magnifier?.show(x, y)
        }
    }
    fun dismiss(){
        isShowing = false
        magnifier?.dismiss()
    }
    fun setViewRect(rect : RectF) { viewRect = rect }
    /**
     * This must be called with true after ACTION_DOWN, because DOWN clears the flag and MOVE
     * events are ignored while it is false.
     */
    fun setShowing(bShowing : Boolean) { isShowing = bShowing }
    companion object
}
