/*
 * Gives the title bar height as a fraction of the widget, read from the composition-local widget
 * size: 0.30 for Medium and Large, 0.14 for ExtraLarge and ExtraLargeLong, and 0 otherwise.
 */
package androidx.glance.oneui.template.size

import androidx.compose.runtime.Composable
import androidx.glance.oneui.common.AppWidgetSize
import androidx.glance.oneui.template.LocalWidgetSize

/** Title bar height as a fraction for the current widget size. */
internal object TitleBarPercent {

    @get:Composable
    val titleBarHeight: Float
        get() {
            val widgetSize = LocalWidgetSize.current
            return when (widgetSize) {
                AppWidgetSize.Medium,
                AppWidgetSize.Large -> 0.30f

                AppWidgetSize.ExtraLarge,
                AppWidgetSize.ExtraLargeLong -> 0.14f

                else -> 0.0f
            }
        }
}
