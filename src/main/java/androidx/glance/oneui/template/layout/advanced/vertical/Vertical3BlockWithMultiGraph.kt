package androidx.glance.oneui.template.layout.advanced.vertical

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.glance.oneui.template.component.padding.Padding
import androidx.glance.oneui.template.component.padding.PaddingVariable
import androidx.glance.oneui.template.layout.elemental.full.FullLayout
import androidx.glance.oneui.template.layout.elemental.vertical.Vertical2to1to1
import androidx.glance.unit.ColorProvider

/**
 * A vertical layout that divides the content into 3 distinct blocks: one at the top, one in the middle, and one at the bottom.
 * The top block occupies approximately 50% of the available space, while the middle and bottom blocks
 * split the remaining height equally (approximately 25% each).
 *                                          ┏━━━━━━━━━━━━━━━━━━━━━━━┓ <- top padding
 *  -------------------------  ──────────┬─> ┏━━━━━━━━━━━━━━━━━━━━━━━┓ <- top content
 *  |         top          |            │   ┗━━━━━━━━━━━━━━━━━━━━━━━┛ <- top padding
 *  ------------------------   ──────────┤
 *  -------------------------           │
 *  |        middle        |  <- full   ├─> ...
 *  ------------------------   ──────────┤
 *  -------------------------           │
 *  |        bottom        |            │   ┏━━━━━━━━━━━━━━━━━━━━━━━┓ <- bottom padding
 *  ------------------------   ──────────┴─> ┗━━━━━━━━━━━━━━━━━━━━━━━┛ <- bottom content
 *                                          ┗━━━━━━━━━━━━━━━━━━━━━━━┛ <- bottom padding
 */
@Composable
public fun Vertical3BlockWithMultiGraph(
    padding: Padding = Padding.none,
    backgroundColor: ColorProvider = ColorProvider(Color.Transparent),
    top: @Composable () -> Unit,
    middle: @Composable () -> Unit,
    bottom: @Composable () -> Unit,
) {
    @Composable
    fun TopContent(top: @Composable () -> Unit) {
        // Outer edges use standard1, and the edge facing the middle block uses standard2, so the
        // gap between blocks is made from two inner paddings.
        FullLayout(
            Padding(
                start = PaddingVariable.standard1,
                end = PaddingVariable.standard1,
                top = PaddingVariable.standard1,
                bottom = PaddingVariable.standard2,
            ),
        ) {
            top()
        }
    }

    @Composable
    fun MiddleContent(middle: @Composable () -> Unit) {
        // Both vertical edges face a neighbouring block, so both use standard2. Start and end
        // match the other blocks so content edges line up.
        FullLayout(
            Padding(
                start = PaddingVariable.standard1,
                end = PaddingVariable.standard1,
                top = PaddingVariable.standard2,
                bottom = PaddingVariable.standard2,
            ),
        ) {
            middle()
        }
    }

    // The top padding is left at its default value.
    @Composable
    fun BottomContent(bottom: @Composable () -> Unit) {
        FullLayout(
            Padding(
                start = PaddingVariable.standard1,
                end = PaddingVariable.standard1,
                bottom = PaddingVariable.standard1,
            ),
        ) {
            bottom()
        }
    }

    // Arguments are positional, so the three slots must stay in top, middle, bottom order, because
    // the first slot gets the larger 2to1to1 share of the height. The caller's padding and
    // background apply to the whole layout only; each block's inner padding below is fixed.
    Vertical2to1to1(
        padding,
        backgroundColor,
        { TopContent(top) },
        { MiddleContent(middle) },
        { BottomContent(bottom) },
    )
}
