/*
 * Renders a widget preview inside an ordinary layout, sizing the composition from this view's own
 * measured size and taking host type, style and size from an enclosing AppWidgetHostView's tag
 * when there is one. onMeasure converts the measured pixels to dp, stores them and calls
 * updateGlanceView. PrepareContent then applies any host overrides and provides that size, along
 * with PreviewMode.Dummy, to the inherited content. Until the first measure pass, the size is 200
 * by 200 dp.
 */
package androidx.glance.oneui.template.preview

import android.appwidget.AppWidgetHostView
import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.LocalSize
import androidx.glance.oneui.common.AppWidgetHostType
import androidx.glance.oneui.common.AppWidgetSize
import androidx.glance.oneui.common.AppWidgetStyle
import androidx.glance.oneui.common.GlanceLog
import androidx.glance.oneui.common.PreviewMode
import androidx.glance.oneui.template.LocalPreviewMode

private const val TAG = "GWT:GlanceViewPreview"

/**
 * A specialized [AbstractGlanceView] class designed for presenting widget previews within a layout
 * file.
 */
internal open class GlanceViewForPreviewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractGlanceView(context, attrs, defStyleAttr) {

    private var localSize = DpSize(200.dp, 200.dp)

    /**
     * Walks up the parent chain and returns the nearest AppWidgetHostView ancestor, or null if
     * none is found.
     */
    private fun findAppWidgetHostView(): AppWidgetHostView? {
        var view: AppWidgetHostView? = null
        var viewParent = parent
        while (viewParent != null) {
            if (viewParent is AppWidgetHostView) {
                view = viewParent
                break
            }
            viewParent = viewParent.parent
        }
        return view
    }

    private fun overrideAppWidgetPropertiesByHost() {
        val hostView: AppWidgetHostView? = findAppWidgetHostView()
        // The tag must be a Map holding Int values under "hostType", "widgetStyle" and
        // "widgetSize". Any other tag type, or a missing key, makes the casts throw. A null tag or
        // no host view leaves the current properties unchanged.
        hostView?.tag?.let {
            val dataMap = (it as Map<*, *>)
            appWidgetHostType = AppWidgetHostType(dataMap["hostType"] as Int)
            appWidgetStyle = AppWidgetStyle(dataMap["widgetStyle"] as Int)
            appWidgetSize = AppWidgetSize(dataMap["widgetSize"] as Int)
            GlanceLog.i(
                TAG,
                "overrideAppWidgetPropertiesByHost : " +
                    "$appWidgetHostType $appWidgetStyle $appWidgetSize"
            )
        }
    }

    /**
     * prepares the composable content of the widget for previewing, providing the
     * composition local variables.
     */
    @Composable
    final override fun PrepareContent() {
        // Runs on each composition of PrepareContent, before the locals are provided, so
        // super.PrepareContent sees the host values.
        overrideAppWidgetPropertiesByHost()
        CompositionLocalProvider(
            LocalSize provides localSize,
            LocalPreviewMode provides PreviewMode.Dummy
        ) {
            super.PrepareContent()
        }
    }

    /**
     * Receives the view's measured width and height from the layout system and stores them as
     * [localSize], making it available to `@Composable` functions via `LocalSize`.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        // MeasureSpec.getSize ignores the spec mode. For example, 600 px at density 3.0 gives 200
        // dp.
        val width = MeasureSpec.getSize(widthMeasureSpec) / density
        val height = MeasureSpec.getSize(heightMeasureSpec) / density
        localSize = DpSize(width.dp, height.dp)
        updateGlanceView()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
