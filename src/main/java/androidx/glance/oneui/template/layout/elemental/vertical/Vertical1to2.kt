/*
 * Stacks a top and a bottom slot through VerticalRatioLayout with weights WEIGHT_1 and WEIGHT_2, a
 * 1:2 pair, with padding defaulting to none and background to transparent.
 */
package androidx.glance.oneui.template.layout.elemental.vertical

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.glance.layout.WeightValue
import androidx.glance.oneui.template.component.padding.Padding
import androidx.glance.oneui.template.layout.internal.VerticalRatioLayout
import androidx.glance.unit.ColorProvider

@Composable
public fun Vertical1to2(
    padding: Padding = Padding.none,
    backgroundColor: ColorProvider = ColorProvider(Color.Transparent),
    top: @Composable () -> Unit,
    bottom: @Composable () -> Unit,
) {
    // The top slot is first in the list and carries the smaller weight; each triple has
    // Padding.none as its slot padding.
    VerticalRatioLayout(
        padding,
        backgroundColor,
        listOf(
            Triple(WeightValue.WEIGHT_1, Padding.none, top),
            Triple(WeightValue.WEIGHT_2, Padding.none, bottom),
        ),
    )
}
