package androidx.glance.oneui.template.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpRect
import androidx.compose.ui.unit.dp
import androidx.glance.oneui.common.AppWidgetSize
import androidx.glance.oneui.template.LocalWidgetSize
import androidx.glance.oneui.template.Orientation
import androidx.glance.oneui.template.R2
import androidx.glance.oneui.template.TextType

/** One UI Dimension ResId for graph layouts. */
object GraphLayoutDimensions {

    // Resource ID get function for linear graph. The height and padding differ depending on
    // whether the headline spans two lines or not.

    /**
     * Provides the resource ID for the height of a linear graph based on the widget size and
     * presence of a headline.
     *
     * @param withTwoLineHeadline A Boolean indicating whether the headline text spans two lines.
     * @return The resource ID corresponding to the calculated graph height.
     */
    @Composable
    fun linearGraphSizeResId(withTwoLineHeadline: Boolean = false): Int {
        val widgetSize = LocalWidgetSize.current

        // Below Medium the two-line headline flag is ignored and the small height is used.
        return if (widgetSize >= AppWidgetSize.Medium) {
            if (withTwoLineHeadline) {
                R2.dimen.sesl_glance_linear_graph_with_2line_headline_medium_graph_height
            } else {
                R2.dimen.sesl_glance_linear_graph_medium_graph_height
            }
        } else {
            R2.dimen.sesl_glance_linear_graph_small_graph_height
        }
    }

    /**
     * Provides the resource ID for the bottom padding of a linear graph.
     *
     * @param withTwoLineHeadline A Boolean indicating whether the headline text spans two lines.
     * @return The resource ID corresponding to the calculated bottom padding.
     */
    @Composable
    fun linearGraphBottomPaddingResId(withTwoLineHeadline: Boolean): Int {
        // Widget size is not consulted; both results are the medium-graph paddings.
        return if (withTwoLineHeadline) {
            R2.dimen.sesl_glance_linear_graph_with_2line_headline_medium_graph_bottom_padding
        } else {
            R2.dimen.sesl_glance_linear_graph_medium_graph_bottom_padding
        }
    }

    // DimenDp get function for text area.

    /**
     * Provides padding values for text based on the widget size and text characteristics.
     *
     * @param textType The type of the text.
     * @param type The type of the first accompanying item.
     * @param secondType The type of the second accompanying item.
     * @param orientation The orientation of the text (Vertical or Horizontal).
     * @return A `DpRect` object representing the padding values (left, top, right, bottom).
     */
    @Composable
    fun textPadding(
        textType: TextType,
        type: TextType? = null,
        secondType: TextType? = null,
        orientation: Orientation = Orientation.Vertical,
    ): DpRect {
        val widgetSize = LocalWidgetSize.current
        // Below Medium the side padding is 15dp for any text type; from Medium up it is 1dp for
        // Display and 2dp otherwise.
        val defaultSidePadding =
            if (widgetSize < AppWidgetSize.Medium) 15.dp
            else if (textType == TextType.Display) 1.dp else 2.dp

        // Branch order matters: Vertical is tested first, so Display text in vertical orientation
        // still gets symmetric side padding, and a Display textType is matched before the
        // accompanying type.
        return when {
            orientation == Orientation.Vertical ->
                DpRect(
                    left = defaultSidePadding,
                    top = 0.dp,
                    right = defaultSidePadding,
                    bottom = 0.dp,
                )
            // The left gap shrinks to 4dp when an accompanying item is present.
            textType == TextType.Display ->
                DpRect(
                    left = if (type != null) 4.dp else defaultSidePadding,
                    top = 0.dp,
                    right = 0.dp,
                    bottom = 0.dp,
                )
            // Only a small widget with no second item keeps 15dp on the right; otherwise the right
            // edge is 0dp.
            type == TextType.Display ->
                DpRect(
                    left = 2.dp,
                    top = 0.dp,
                    right =
                        if (secondType == null && widgetSize < AppWidgetSize.Medium)
                            defaultSidePadding
                        else 0.dp,
                    bottom = 0.dp,
                )
            else -> DpRect(left = 0.dp, top = 0.dp, right = 0.dp, bottom = 0.dp)
        }
    }
}
