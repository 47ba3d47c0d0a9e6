package androidx.glance.oneui.template.layout.elemental.vertical

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.glance.layout.WeightValue
import androidx.glance.oneui.template.component.padding.Padding
import androidx.glance.oneui.template.layout.internal.VerticalRatioLayout
import androidx.glance.unit.ColorProvider

/**
 * A glance component containing three items, with the top item occupying twice the space
 * of the other two items, each vertically surrounding ratio 2:1:1.
 *
 * @param padding The padding applied to the content.
 * @param backgroundColor The backgroundColor of the composable.
 * @param top Slot for showing the content on the top.
 * @param middle Slot for showing the content on the middle.
 * @param bottom Slot for showing the content on the bottom.
 * @see Vertical2to1
 * @see Vertical1to3
 */
@Composable
fun Vertical2to1to1(
    padding: Padding = Padding.None,
    backgroundColor: ColorProvider = ColorProvider(Color.Transparent),
    top: @Composable () -> Unit,
    middle: @Composable () -> Unit,
    bottom: @Composable () -> Unit,
) {
    // Three entries in top, middle, bottom order; the weights sum to four parts, so top takes half
    // and the others a quarter each. For example, 200dp of height gives 100dp, 50dp and 50dp; each
    // slot adds no padding of its own.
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
                middle
            ),
            Triple(
                WeightValue.WEIGHT_1,
                Padding.None,
                bottom
            ),
        ),
    )
}
