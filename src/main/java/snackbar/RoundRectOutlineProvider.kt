/*
 * View outline: a rounded rectangle anchored at the origin, with mTargetHeight as its right edge
 * and mTargetWidth as its bottom edge.
 */
package snackbar

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RoundRectOutlineProvider(private val mTargetHeight: Int, private val mTargetWidth: Int, private val mCornerRadius: Float) :
    ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, this.mTargetHeight, this.mTargetWidth, this.mCornerRadius)
    }
}
