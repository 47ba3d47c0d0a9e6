package androidx.glance.appwidget.percent

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.margin

/**
 * Margin a layout with the size of [percent]%. [policy] indicates which size the [percent] will
 * base on.
 *
 * @param percent the percent value will be mapped.
 * @param policy whether the width, height or both will use set the same [percent]. If [policy] is
 * [PercentSizePolicy.height], [percent] will map to height using [percentToDpByHeight]. If
 * [policy] is [PercentSizePolicy.width], [percent] will map to width using [percentToDpByWidth].
 * If [policy] is [PercentSizePolicy.all] (the default), [percent] will map to width and height
 * using [percentToDpByWidth] and [percentToDpByHeight] respectively.
 */
@Composable
public fun GlanceModifier.margin(
    percent: Float,
    policy: PercentSizePolicy = PercentSizePolicy.all,
): GlanceModifier {
    // With the default policy, the four-side overload takes start and end from width and top and
    // bottom from height. So margin(10f) uses 10% of width horizontally and 10% of height
    // vertically.
    return when (policy) {
        // One width-derived value is used for every side, including top and bottom.
        PercentSizePolicy.width -> margin(percent.percentToDpByWidth())
        PercentSizePolicy.height -> margin(percent.percentToDpByHeight())
        else -> margin(percent, percent, percent, percent)
    }
}

/**
 * Margin a layout with percentages of width and height, one for each side. See
 * [percentToDpByHeight], [percentToDpByWidth]
 */
@Composable
public fun GlanceModifier.margin(padding: PercentRect): GlanceModifier {
    // The rect's left and right are passed as start and end, so they follow layout direction.
    return margin(padding.left, padding.top, padding.right, padding.bottom)
}

/**
 * Margin a layout with a percentage of width and a percentage of height.
 *
 * @param widthPercent the percentage of width
 * @param heightPercent the percentage of height
 */
@Composable
public fun GlanceModifier.margin(
    widthPercent: Float,
    heightPercent: Float
): GlanceModifier {
    // The width percentage is reused for both start and end, and the height percentage for both
    // top and bottom.
    return margin(widthPercent, heightPercent, widthPercent, heightPercent)
}

/**
 * Margin a layout with percentages of width and height.
 *
 * @param startPercent the percentage of width of the start bound
 * @param topPercent the percentage of height of the top bound
 * @param endPercent the percentage of width of the end bound
 * @param bottomPercent the percentage of height of the bottom bound
 */
@Composable
public fun GlanceModifier.margin(
    startPercent: Float = 0f,
    topPercent: Float = 0f,
    endPercent: Float = 0f,
    bottomPercent: Float = 0f
): GlanceModifier {
    // Each side is converted on its own axis: start and end by width, top and bottom by height.
    return margin(
        startPercent.percentToDpByWidth(),
        topPercent.percentToDpByHeight(),
        endPercent.percentToDpByWidth(),
        bottomPercent.percentToDpByHeight()
    )
}
