package androidx.glance.oneui.template.layout.elemental.horizontal

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.glance.layout.WeightValue
import androidx.glance.oneui.template.component.padding.Padding
import androidx.glance.oneui.template.layout.internal.HorizontalRatioLayout
import androidx.glance.unit.ColorProvider

/**
 * A composable that represents a horizontal 1:1 layout.
 *
 * @param padding The padding applied to the layout.
 * @param backgroundColor The background color of the layout.
 * @param left The composable for the left side of the layout.
 * @param right The composable for the right side of the layout.
 */
@Composable
public fun Horizontal1to1(
    padding: Padding = Padding.none,
    backgroundColor: ColorProvider =
        ColorProvider(Color.Transparent),
    left: @Composable () -> Unit,
    right: @Composable () -> Unit
) {
    // Equal WEIGHT_1 values split the row evenly between left and right. Each slot gets
    // Padding.none, so the outer padding is the only inset applied around both sides.
    HorizontalRatioLayout(
        padding,
        backgroundColor,
        listOf(
            Triple(WeightValue.WEIGHT_1, Padding.none, left),
            Triple(WeightValue.WEIGHT_1, Padding.none, right)
        )
    )
}
