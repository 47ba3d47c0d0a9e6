package androidx.glance.appwidget.percent

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize

object PercentSizeUtils {

    /**
     * Get the minimum Dp size between Percent data and Dp max size.
     * [minWidthPercent] and [minHeightPercent] are percentages of the widget size.
     * [maxWidthDp] and [maxHeightDp] are the maximum sizes for the minimum size;
     * by default no dimension is restricted.
     * [borderScaleFactor] is the ratio of width to height of the returned size.
     */
    @Composable
    fun getMinDpSizeFromPercentData(
        minWidthPercent: Float,
        minHeightPercent: Float,
        maxWidthDp: Dp = Dp(Float.MAX_VALUE),
        maxHeightDp: Dp = Dp(Float.MAX_VALUE),
        borderScaleFactor: Float = 1f
    ): DpSize {
        val widthPercent = percentToDpByWidth(minWidthPercent)
        // Negative results clamp to 0, and maxWidthDp caps the width before the height is derived
        // from it.
        val width = Dp(widthPercent.value.coerceIn(0f, maxWidthDp.value))
        val height = Dp(width.value / borderScaleFactor)
        val heightPercent = percentToDpByHeight(minHeightPercent)
        val newWidth = Dp(borderScaleFactor * (heightPercent.value.coerceIn(0f, maxHeightDp.value)))
        val newHeight = Dp(heightPercent.value.coerceIn(0f, maxHeightDp.value))
        // Keeps the smaller fixed-ratio box. With width 100 and factor 2, that box is 100x50;
        // height 40 gives 80x40, and 80x40 is returned.
        return if (width < newWidth && height < newHeight) {
            DpSize(width, height)
        } else {
            DpSize(newWidth, newHeight)
        }
    }
}
