/*
 * Stacks top, middle and bottom slots through VerticalRatioLayout with weights WEIGHT_1, WEIGHT_2,
 * WEIGHT_1, a 1:2:1 pattern, with the caller's outer padding and a background that defaults to
 * transparent.
 */
package androidx.glance.oneui.template.layout.elemental.vertical

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.glance.layout.WeightValue
import androidx.glance.oneui.template.component.padding.Padding
import androidx.glance.oneui.template.layout.internal.VerticalRatioLayout
import androidx.glance.unit.ColorProvider

@Composable
public fun Vertical1to2to1(
    padding: Padding = Padding.none,
    backgroundColor: ColorProvider = ColorProvider(Color.Transparent),
    top: @Composable () -> Unit,
    middle: @Composable () -> Unit,
    bottom: @Composable () -> Unit,
) {
    // Only the middle triple gets WEIGHT_2, and the outer two stay equal; all three use
    // Padding.none, leaving the outer padding as the only padding callers set.
    VerticalRatioLayout(
        padding,
        backgroundColor,
        listOf(
            Triple(WeightValue.WEIGHT_1, Padding.none, top),
            Triple(WeightValue.WEIGHT_2, Padding.none, middle),
            Triple(WeightValue.WEIGHT_1, Padding.none, bottom),
        ),
    )
}
