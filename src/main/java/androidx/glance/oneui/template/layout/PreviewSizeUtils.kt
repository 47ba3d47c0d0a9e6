/*
 * Finds the AppWidgetSize a bound widget should render at by calling getBindAppWidgetSize on the
 * platform AppWidgetManager and passing the caller's default along.
 */
package androidx.glance.oneui.template.layout

import android.appwidget.AppWidgetManager
import android.content.Context

import androidx.glance.oneui.common.AppWidgetSize
import androidx.glance.oneui.common.getBindAppWidgetSize

internal object PreviewSizeUtils {
    fun getAppWidgetSize(context: Context, appWidgetId: Int, defaultPreviewSize: AppWidgetSize): AppWidgetSize =
        AppWidgetManager.getInstance(context).getBindAppWidgetSize(
            appWidgetId,
            defaultPreviewSize
        )
}
