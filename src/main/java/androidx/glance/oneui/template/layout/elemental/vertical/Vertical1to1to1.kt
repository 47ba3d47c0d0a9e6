/*
 * Stacks three composable slots, top, middle and bottom, each tagged WeightValue.WEIGHT_1, and
 * passes them to VerticalRatioLayout with the caller's padding and a background that defaults to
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
public fun Vertical1to1to1(
    padding: Padding = Padding.none,
    backgroundColor: ColorProvider = ColorProvider(Color.Transparent),
    top: @Composable () -> Unit,
    middle: @Composable () -> Unit,
    bottom: @Composable () -> Unit,
) {
    // List order follows the parameters top, middle, bottom; every triple carries Padding.none, so
    // spacing inside a slot has to come from the slot content itself.
    VerticalRatioLayout(
        padding,
        backgroundColor,
        listOf(
            Triple(WeightValue.WEIGHT_1, Padding.none, top),
            Triple(WeightValue.WEIGHT_1, Padding.none, middle),
            Triple(WeightValue.WEIGHT_1, Padding.none, bottom),
        ),
    )
}
