/*
 * Pairs an elevation resource id with a ColorCurvePreset for blur.
 */
package style

import androidx.appcompat.oneui.common.internal.semblurinfo.ColorCurvePreset

data class ElevationBlur(
    val elevationResId: Int,
    val blur: ColorCurvePreset,
)
