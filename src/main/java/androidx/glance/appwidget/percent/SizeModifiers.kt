package androidx.glance.appwidget.percent

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.glance.GlanceModifier
import androidx.glance.LocalRealDataPreviewMode
import androidx.glance.LocalSize
import androidx.glance.appwidget.CornerRadiusModifier
import androidx.glance.layout.HeightModifier
import androidx.glance.layout.WidthModifier
import androidx.glance.layout.height
import androidx.glance.layout.width
import androidx.glance.unit.Dimension

/**
 * Return height in dp by percent.
 *
 * @param percent height percentage
 * @return [Dp]
 */
@Composable
public fun percentToDpByHeight(percent: Float): Dp = LocalSize.current.height * percent

/**
 * Return width in dp by percent.
 *
 * @param percent width percentage
 * @return [Dp]
 */
@Composable
public fun percentToDpByWidth(percent: Float): Dp = LocalSize.current.width * percent

/**
 * Set the size by the percent relative to the available size.
 *
 * @param width the percentage for width
 * @param height the percentage for height
 * @return [GlanceModifier]
 */
@Composable
public fun GlanceModifier.size(width: Float, height: Float): GlanceModifier = width(width).height(height)

/**
 * Set the size by the percent relative to the available size.
 * The percentage is taken of the [policy] dimension.
 *
 * @param size the percentage
 * @param policy by which dimension
 * @return [GlanceModifier]
 */
@Composable
public fun GlanceModifier.size(
    size: Float, policy: PercentSizePolicy = PercentSizePolicy.Height, aspectRatio: Float = 1f
): GlanceModifier {
    // Outside preview mode, percentages become fixed Dp values from LocalSize here. In preview
    // mode they stay as percentages inside the modifier chain.
    val modifier = if (!LocalRealDataPreviewMode.current) {
        when (policy) {
            PercentSizePolicy.Width -> {
                // Width policy makes a square from the available width. With LocalSize 200x100dp
                // and size 0.5, both sides become 100dp.
                this.width(size)
                    .then(HeightModifier(Dimension.Dp(size * LocalSize.current.width)))
            }

            // Height policy mirrors the Width branch, so both sides come from the available
            // height. With LocalSize 200x100dp and size 0.5, both sides become 50dp.
            PercentSizePolicy.Height -> {
                this.then(WidthModifier(Dimension.Dp(size * LocalSize.current.height)))
                    .height(size)
            }

            else -> {
                // Any other policy takes each side from its own axis. With LocalSize 200x100dp and
                // size 0.5, the result is 100x50dp.
                this.width(size).height(size)
            }
        }
    } else {
        // The same size is used for both percentages, and policy is not passed on in this branch.
        this.then(
            PercentRatioSizeModifier(size, size, aspectRatio = aspectRatio)
        )
    }
    return modifier
}

/**
 * Set the size by the percentWidth and percentHeight relative to the available size.
 * @param percentWidth the percentage for width, between 0 to 1.0
 * @param percentHeight the percentage for height, between 0 to 1.0
 * @param maxWidth width in [Dp] to use if it is smaller than [percentWidth] times the layout constraint
 * @param maxHeight height in [Dp] use if it is smaller than [percentHeight] times the layout constraint
 * @param aspectRatio width / height
 */
@Composable
public fun GlanceModifier.sizeBySmallerPercentWithRatio(
    percentWidth: Float,
    percentHeight: Float,
    maxWidth: Dp = Dp(Float.MAX_VALUE),
    maxHeight: Dp = Dp(Float.MAX_VALUE),
    aspectRatio: Float = 1f
): GlanceModifier {
    // In preview mode, the caps and the ratio all go unresolved into PercentRatioSizeModifier, and
    // LocalSize is not read.
    if (LocalRealDataPreviewMode.current) {
        return this.then(
            PercentRatioSizeModifier(
                percentWidth, percentHeight, maxWidth, maxHeight, aspectRatio
            )
        )
    }

    val widthHeight = PercentSizeUtils.getMinDpSizeFromPercentData(
        percentWidth, percentHeight, maxWidth, maxHeight, aspectRatio
    )
    return width(widthHeight.width).height(widthHeight.height)
}

/**
 * Set the size by the percent relative to the available size.
 * If the result size is larger than the min [minWidth] and [minHeight], use [minWidth] and [minHeight].
 *
 * @param size the percentage
 * @param policy by which dimension
 * @param minWidth min value as [Dp]
 * @param minHeight min value as [Dp]
 * @param aspectRatio image aspectRatio (width/height)
 * @return [GlanceModifier]
 */
@Composable
public fun GlanceModifier.sizeIn(
    size: Float,
    policy: PercentSizePolicy = PercentSizePolicy.Height,
    minWidth: Dp,
    minHeight: Dp,
    aspectRatio: Float = 1f
): GlanceModifier {
    val modifier = if (!LocalRealDataPreviewMode.current) {
        when (policy) {
            PercentSizePolicy.Width -> {
                // Here minWidth and minHeight act as upper bounds, since the smaller value wins.
                // With width 300dp and size 0.5, 150dp is capped to 120dp when minWidth is 120dp.
                this.widthIn(size, minWidth)
                    .then(HeightModifier(Dimension.Dp(min(percentToDpByWidth(size), minHeight))))
            }

            // The width comes from the available height, capped by minWidth, and the height is
            // capped by minHeight.
            PercentSizePolicy.Height -> {
                this.then(WidthModifier(Dimension.Dp(min(percentToDpByHeight(size), minWidth))))
                    .heightIn(size, minHeight)
            }

            else -> {
                this.widthIn(size, minWidth).heightIn(size, minHeight)
            }
        }
    } else {
        this.then(
            PercentRatioSizeModifier(
                percentWidth = size, percentHeight = size, minWidth = minWidth,
                minHeight = minHeight, aspectRatio
            )
        )
    }
    return modifier
}


/**
 * Creates a modifier for an Android radius
 *
 * @param radius in percent
 * @param policy by which dimension
 */
@Composable
public fun GlanceModifier.cornerRadius(
    radius: Float, policy: PercentSizePolicy = PercentSizePolicy.Height
): GlanceModifier {
    // In preview mode the radius is always 50dp, and radius and policy are ignored.
    val modifier = if (LocalRealDataPreviewMode.current) {
        this.then(CornerRadiusModifier(Dimension.Dp(50.dp)))
    } else if (policy == PercentSizePolicy.Width) {
        this.then(
            CornerRadiusModifier(Dimension.Dp(percentToDpByWidth(radius)))
        )
    } else {
        // Every policy except Width measures the radius against the height. A radius of 0.1 with a
        // 200dp height gives 20dp.
        this.then(
            CornerRadiusModifier(Dimension.Dp(percentToDpByHeight(radius)))
        )
    }
    return modifier
}

/**
 * Creates a modifier by fraction of available height to use.
 *
 * @param fraction fraction of the available space.
 */
@Composable
public fun GlanceModifier.height(fraction: Float): GlanceModifier {
    val modifier = if (!LocalRealDataPreviewMode.current) {
        // The fraction is not clamped, so 0 gives a zero height and values above 1 exceed the
        // available height.
        this.then(HeightModifier(Dimension.Dp(fraction * LocalSize.current.height)))
    } else {
        // A fixed 1dp height comes first, and the fraction is carried unresolved in
        // PercentHeightModifier after it.
        this.then(HeightModifier(Dimension.Dp(1.dp)))
            .then(
                PercentHeightModifier(
                    fraction, PercentSizePolicy.Height
                )
            )
    }
    return modifier
}

/**
 * Creates a modifier by fraction of available width to use.
 *
 * @param fraction fraction of the available space.
 */
@Composable
public fun GlanceModifier.width(fraction: Float): GlanceModifier {
    val modifier = if (!LocalRealDataPreviewMode.current) {
        this.then(WidthModifier(Dimension.Dp(fraction * LocalSize.current.width)))
    } else {
        // As in height, a 1dp width comes first and the fraction follows in PercentWidthModifier.
        this.then(WidthModifier(Dimension.Dp(1.dp)))
            .then(
                PercentWidthModifier(
                    fraction, PercentSizePolicy.Width
                )
            )
    }
    return modifier
}

/**
 * Creates a modifier by screen the percentage of available width to use.
 * If the result width is larger than the min [minWidth], use [minWidth].
 *
 * @param percent [0f..1.0f] percentage of the screen available space.
 * @param minWidth min value as [Dp]
 * @return [GlanceModifier]
 */
@Composable
public fun GlanceModifier.widthIn(percent: Float, minWidth: Dp): GlanceModifier {
    val modifier = if (!LocalRealDataPreviewMode.current) {
        // minWidth caps the result. At 0.5 of 300dp, 150dp becomes 120dp when minWidth is 120dp.
        this.then(WidthModifier(Dimension.Dp(min(percent * LocalSize.current.width, minWidth))))
    } else {
        // In preview mode the cap travels as maxWidthDp instead of being applied here.
        this.then(WidthModifier(Dimension.Dp(1.dp)))
            .then(
                PercentWidthModifier(
                    percent, PercentSizePolicy.Width, maxWidthDp = minWidth
                )
            )
    }
    return modifier
}

/**
 * Creates a modifier by fraction of available height to use.
 * If the result height is larger than the min [minHeight], use [minHeight].
 *
 * @param percent [0f..1.0f] fraction of the available height
 * @param minHeight min value as [Dp]
 */
@Composable
public fun GlanceModifier.heightIn(percent: Float, minHeight: Dp): GlanceModifier {
    val modifier = if (!LocalRealDataPreviewMode.current) {
        // minHeight caps the result, so the smaller of the two values is used.
        this.then(HeightModifier(Dimension.Dp(min(percent * LocalSize.current.height, minHeight))))
    } else {
        this.then(HeightModifier(Dimension.Dp(1.dp)))
            .then(
                PercentHeightModifier(
                    percent, PercentSizePolicy.Height, maxHeightDp = minHeight
                )
            )

    }
    return modifier
}

internal const val PERCENT_PARAM_LAYOUT_WIDTH = 8
internal const val PERCENT_PARAM_LAYOUT_HEIGHT = 9

internal const val PERCENT_POLICY_BY_ALL = 0
internal const val PERCENT_POLICY_BY_WIDTH = 1
internal const val PERCENT_POLICY_BY_HEIGHT = 2
