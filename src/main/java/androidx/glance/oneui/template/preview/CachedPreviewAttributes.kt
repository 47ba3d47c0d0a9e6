package androidx.glance.oneui.template.preview

import androidx.glance.oneui.common.AppWidgetSize
import androidx.glance.oneui.common.AppWidgetStyle

/**
 * A data class representing the cached attributes of a widget preview.
 *
 * @param widgetSize The last known size of the widget, represented by [AppWidgetSize].
 * @param widgetStyle The last known style of the widget, represented by [AppWidgetStyle].
 */
internal data class CachedPreviewAttributes(
    val widgetSize: AppWidgetSize,
    val widgetStyle: AppWidgetStyle
)
