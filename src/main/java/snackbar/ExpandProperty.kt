/*
 * Animation property that keeps the last progress value and resizes the content through
 * SnackbarTransforms.applyContentScale.
 */
package snackbar

import android.view.View
import androidx.dynamicanimation.animation.FloatPropertyCompat
import util.lerp

class ExpandProperty(
    private val mInitialWidth: Int,
    private val mTargetHeight: Int,
    private val mTargetWidth: Int
) :
    FloatPropertyCompat<View>("expand") {
    private var mValue = 0f
    override fun getValue(`object`: View): Float {
        return mValue
    }

    override fun setValue(`object`: View, value: Float) {
        val ratio = value
        this.mValue = ratio
        // Width runs from mInitialWidth toward mTargetHeight, and height from mInitialWidth toward
        // mTargetWidth; both are truncated to Int.
        val width = lerp(this.mInitialWidth.toFloat(), this.mTargetHeight.toFloat(), ratio).toInt()
        val height = lerp(this.mInitialWidth.toFloat(), this.mTargetWidth.toFloat(), ratio).toInt()
        SnackbarTransforms.applyContentScale(`object`, width, height, this.mTargetHeight, this.mTargetWidth)
    }
}
