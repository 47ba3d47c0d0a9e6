package androidx.glance.appwidget.percent

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.min
import androidx.glance.GlanceModifier
import androidx.glance.LocalRealDataPreviewMode
import androidx.glance.layout.padding

/**
 * Mimics [GlanceModifier.padding], but takes percentages of width and height.
 *
 * In real data preview mode a [PercentPaddingModifier] is applied instead.
 *
 * @param horizontalFraction Percentage of horizontal padding.
 * @param verticalFraction Percentage of vertical padding.
 * @param horizontalMax The maximum horizontal padding.
 * @param verticalMax The maximum vertical padding.
 */
@Composable
public fun GlanceModifier.padding(
    horizontalFraction: Float,
    verticalFraction: Float,
    horizontalMax: Dp = Dp(Float.MAX_VALUE),
    verticalMax: Dp = Dp(Float.MAX_VALUE)
): GlanceModifier {
    // Percentages are resolved to Dp here only outside real data preview mode. In preview, the raw
    // fractions go into a PercentPaddingModifier instead.
    return if (!LocalRealDataPreviewMode.current) {
        // Each axis is capped by its maximum. The Float.MAX_VALUE default leaves it uncapped. For
        // example, if 10% of width comes to 30dp and horizontalMax is 24dp, 24dp is applied.
        padding(
            horizontal = min(horizontalFraction.percentToDpByWidth(), horizontalMax),
            vertical = min(verticalFraction.percentToDpByHeight(), verticalMax),
        )
    } else {
        // The same horizontal fraction is set on both start and end, and the vertical fraction on
        // both top and bottom.
        then(
            PercentPaddingModifier(
                startFraction = horizontalFraction,
                topFraction = verticalFraction,
                endFraction = horizontalFraction,
                bottomFraction = verticalFraction,
            )
        )
    }
}

/**
 * Pads a layout with [percentage] percent, mapped according to [policy].
 *
 * In real data preview mode a [PercentPaddingModifier] is applied instead.
 *
 * @param percentage the percentage value of width and height
 * @param policy whether the width, height or both will use set the same [percentage]. If
 * policy is [PercentSizePolicy.height], [percentage] will map to height using
 * [percentToDpByHeight]. If policy is [PercentSizePolicy.width], [percentage] will map to width
 * using [percentToDpByWidth]. If policy is [PercentSizePolicy.all], [percentage] will map to width
 * and height using [percentToDpByWidth] and [percentToDpByHeight] respectively.
 *
 * @see PercentPaddingModifier
 * @see percentToDpByWidth
 * @see percentToDpByHeight
 * @see GlanceModifier.padding
 */
@Composable
public fun GlanceModifier.padding(
    percentage: Float,
    policy: PercentSizePolicy = PercentSizePolicy.all,
): GlanceModifier {
    return if (!LocalRealDataPreviewMode.current) {
        // The width and height policies apply one value, derived from that single axis, to all
        // four sides.
        when (policy) {
            PercentSizePolicy.width -> padding(percentage.percentToDpByWidth())
            PercentSizePolicy.height -> padding(percentage.percentToDpByHeight())
            else -> padding(percentage, percentage, percentage, percentage)
        }
    } else {
        // mapPolicy is passed so the preview maps the percentage by the same axis rule as the
        // branch above.
        then(
            PercentPaddingModifier(
                startFraction = percentage,
                topFraction = percentage,
                endFraction = percentage,
                bottomFraction = percentage,
                mapPolicy = policy,
            )
        )
    }
}

/**
 * A customized [GlanceModifier.padding] that handles the padding size from percentage base input,
 *
 * Custom padding for the [startFraction], [topFraction], [endFraction] and [bottomFraction] is of
 * different value to be applied. For further information, see [GlanceModifier.padding]
 *
 * In real data preview mode a [PercentPaddingModifier] is applied instead.
 *
 * @param startFraction Percentage of starting side.
 * @param topFraction Percentage of top.
 * @param endFraction Percentage of ending side.
 * @param bottomFraction Percentage of bottom.
 *
 * @param maxStart The maximum value of the padding width value to be applied caused by the
 * [startFraction] percentage.
 * @param maxTop The maximum value of the padding height value caused by the [topFraction]
 * percentage.
 * @param maxEnd The maximum value of the padding width value caused by the [endFraction]
 * percentage.
 * @param maxBottom The maximum value of the padding height value caused by the [bottomFraction]
 * percentage.
 *
 * @see padding
 */
@Composable
public fun GlanceModifier.padding(
    startFraction: Float = 0f,
    topFraction: Float = 0f,
    endFraction: Float = 0f,
    bottomFraction: Float = 0f,
    maxStart: Dp = Dp(Float.MAX_VALUE),
    maxTop: Dp = Dp(Float.MAX_VALUE),
    maxEnd: Dp = Dp(Float.MAX_VALUE),
    maxBottom: Dp = Dp(Float.MAX_VALUE)
): GlanceModifier {
    // Each side is capped separately, after conversion on its own axis: start and end by width,
    // top and bottom by height.
    return if (!LocalRealDataPreviewMode.current) {
        padding(
            start = min(startFraction.percentToDpByWidth(), maxStart),
            top = min(topFraction.percentToDpByHeight(), maxTop),
            end = min(endFraction.percentToDpByWidth(), maxEnd),
            bottom = min(bottomFraction.percentToDpByHeight(), maxBottom),
        )
    } else {
        // Only the four fractions are passed to PercentPaddingModifier here.
        then(
            PercentPaddingModifier(
                startFraction = startFraction,
                topFraction = topFraction,
                endFraction = endFraction,
                bottomFraction = bottomFraction,
            )
        )
    }
}
