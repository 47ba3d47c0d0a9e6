package androidx.glance.oneui.template.layout.elemental.vertical

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.glance.layout.WeightValue
import androidx.glance.oneui.template.component.padding.Padding
import androidx.glance.oneui.template.layout.internal.VerticalRatioLayout
import androidx.glance.unit.ColorProvider

/**
 * A glance component containing two main items both vertically surrounding ratio 1:3.
 *
 * @param padding The padding applied to the content.
 * @param backgroundColor The backgroundColor of the composable.
 * @param top Slot for showing the content on the top.
 * @param bottom Slot for showing the content on the bottom.
 * @see Vertical2to1to1
 * @see Vertical2to1
 */
@Composable
fun Vertical1to3(
    padding: Padding = Padding.None,
    backgroundColor: ColorProvider = ColorProvider(Color.Transparent),
    top: @Composable () -> Unit,
    bottom: @Composable () -> Unit,
) {
    // Entries are listed top to bottom; each Triple holds a weight, that slot's own padding and
    // its content. For the documented 1:3 ratio, 200dp of height gives 50dp to top and 150dp to
    // bottom.
    VerticalRatioLayout(
        padding,
        backgroundColor,
        listOf(
            Triple(
                WeightValue.WEIGHT_1,
                Padding.None,
                top
            ),
            Triple(
                WeightValue.WEIGHT_3,
                Padding.None,
                bottom
            ),
        ),
    )
}
