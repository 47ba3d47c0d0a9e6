package androidx.glance.oneui.template.layout.elemental.vertical

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.glance.layout.WeightValue
import androidx.glance.oneui.template.component.padding.Padding
import androidx.glance.oneui.template.layout.internal.VerticalRatioLayout
import androidx.glance.unit.ColorProvider

/**
 * A glance component containing two main items both vertically surrounding ratio 2:1.
 *
 * @param padding The padding applied to the content.
 * @param backgroundColor The backgroundColor of the composable.
 * @param top Slot for showing the content on the top.
 * @param bottom Slot for showing the content on the bottom.
 * @see Vertical2to1to1
 * @see Vertical1to3
 */
@Composable
fun Vertical2to1(
    padding: Padding = Padding.None,
    backgroundColor: ColorProvider = ColorProvider(Color.Transparent),
    top: @Composable () -> Unit,
    bottom: @Composable () -> Unit,
) {
    // The top slot comes first with the larger weight, giving the documented 2:1 split. For
    // example, 150dp of height gives 100dp to top and 50dp to bottom; per-slot padding is None, so
    // only the outer padding applies.
    VerticalRatioLayout(
        padding,
        backgroundColor,
        listOf(
            Triple(
                WeightValue.WEIGHT_2,
                Padding.None,
                top
            ),
            Triple(
                WeightValue.WEIGHT_1,
                Padding.None,
                bottom
            ),
        ),
    )
}
