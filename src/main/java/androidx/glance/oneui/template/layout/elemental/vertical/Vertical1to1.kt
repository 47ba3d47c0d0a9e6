/*
 * Stacks two composable slots, top then bottom, by handing both to VerticalRatioLayout with the
 * same weight, WeightValue.WEIGHT_1, plus the caller's outer padding and background.
 */
package androidx.glance.oneui.template.layout.elemental.vertical

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.glance.layout.WeightValue
import androidx.glance.oneui.template.component.padding.Padding
import androidx.glance.oneui.template.layout.internal.VerticalRatioLayout
import androidx.glance.unit.ColorProvider

@Composable
public fun Vertical1to1(
    padding: Padding = Padding.none,
    backgroundColor: ColorProvider = ColorProvider(Color.Transparent),
    top: @Composable () -> Unit,
    bottom: @Composable () -> Unit,
) {
    // Each triple is weight, slot padding and content; slot padding is fixed at Padding.none, so
    // only the outer padding can be changed by callers.
    VerticalRatioLayout(
        padding,
        backgroundColor,
        listOf(
            Triple(WeightValue.WEIGHT_1, Padding.none, top),
            Triple(WeightValue.WEIGHT_1, Padding.none, bottom),
        ),
    )
}
