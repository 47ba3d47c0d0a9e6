/*
 * Fixed layout constants that depend on no widget size, style or composition local.
 */
package androidx.glance.oneui.template.layout

import androidx.compose.ui.unit.dp

/** Defines common dimensions used in the layout. */
internal object CommonDimensions {
    val maxAppWidgetCornerRadius = 200.dp

    val defaultCornerRadius = 100.dp

    val layoutHorizontalPadding = 14.dp

    val layoutVerticalPadding = 12.dp

    val textAdditionalPadding = 2.dp

    val defaultIconSize = 18.dp

    val smallIconSize = 11.dp

    /**
     * A plain Float, not a Dp, so it scales a Dp rather than standing in for one.
     */
    const val ICON_SCALE_RATIO = 0.6667f
}
