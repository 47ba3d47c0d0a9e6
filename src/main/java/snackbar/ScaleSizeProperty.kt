/*
 * Animation property that applies a size to the content through
 * SnackbarTransforms.applyContentScale.
 */
package snackbar

import android.view.View
import androidx.dynamicanimation.animation.FloatPropertyCompat

class ScaleSizeProperty(
    private val mTargetHeight: Int,
    private val mTargetWidth: Int
) :
    FloatPropertyCompat<View>("scale") {
    override fun getValue(`object`: View): Float {
        return 0f
    }

    override fun setValue(`object`: View, scaleRatio: Float) {
        // The value is truncated and used for both sides, e.g. 120.7 gives 120 x 120; getValue
        // always reports 0.
        val width = scaleRatio.toInt()
        val height = scaleRatio.toInt()
        SnackbarTransforms.applyContentScale(`object`, width, height, this.mTargetHeight, this.mTargetWidth)
    }
}
