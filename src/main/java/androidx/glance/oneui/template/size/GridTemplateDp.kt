/*
 * Picks the largest grid-item icon size in dp from the widget size, label visibility and grid
 * count. Dimension resources are read as floats through the context and turned into dp; sizes with
 * no matching branch fall back to a fixed 100 dp.
 */
package androidx.glance.oneui.template.size

import android.content.Context
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.oneui.common.AppWidgetSize
import androidx.glance.oneui.template.R
import androidx.glance.oneui.template.utils.getFloat

internal object GridTemplateDp {

    /** Returns max icon size */
    fun getMaxIconSize(
        context: Context,
        widgetSize: AppWidgetSize,
        showLabel: Boolean,
        gridCount: Int
    ): Dp {
        if (widgetSize == AppWidgetSize.Small || widgetSize == AppWidgetSize.WideSmall) {
            if (showLabel) {
                return context.getFloat(R.dimen.sesl_glance_grid_item_small_icon_max_size_with_label)
                    .dp
            }
            return context.getFloat(R.dimen.sesl_glance_grid_item_small_icon_max_size).dp
        }
        if (widgetSize == AppWidgetSize.Medium) {
            if (showLabel) {
                return context.getFloat(R.dimen.sesl_glance_grid_item_medium_icon_max_size_with_label)
                    .dp
            }
            return context.getFloat(R.dimen.sesl_glance_grid_item_medium_icon_max_size).dp
        }

        if (widgetSize == AppWidgetSize.Large) {
            // Large reuses the medium with-label dimension for four items, label or not, or for
            // eight items with a label; other counts, such as six with a label, get 100 dp.
            if ((showLabel && gridCount == 8) || gridCount == 4) {
                return context.getFloat(R.dimen.sesl_glance_grid_item_medium_icon_max_size_with_label)
                    .dp
            }
            return 100.dp
        }
        return 100.dp
    }
}
