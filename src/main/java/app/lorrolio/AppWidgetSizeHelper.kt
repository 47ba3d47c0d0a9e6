/*
 * Looks up widget dimensions for one app widget by level: font size, column height and padding,
 * each read from a map keyed by a level type. The constructor resolves the widget's options bundle
 * from its Glance id. Each map is built on first use by a WidgetSizeSupplier that is given this
 * helper. A missing map entry logs an error and yields 0 dp rather than throwing.
 */
package app.lorrolio

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.glance.GlanceId
import androidx.glance.appwidget.AppWidgetId
import camera.scan.ScanUtils

class AppWidgetSizeHelper(
    val context: Context,
    glanceId: GlanceId?,
    internal val packedSize: DpSize,
) {
    private val glanceId = glanceId
    /**
     * A null glance id falls back to WidgetIds.NO_WIDGET, and either way the id must be an
     * AppWidgetId or the cast throws.
     */
    val appWidgetId = ((glanceId ?: WidgetIds.NO_WIDGET) as AppWidgetId).appWidgetId
    /**
     * Options come from AppWidgetManager for that id and may be null, a case the init block allows
     * for.
     */
    internal val appWidgetOptions: Bundle? =
        AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId)

    init {
        val displayDensity: Float?
        if (appWidgetOptions != null) {
            val attributes = appWidgetOptions.getAppWidgetSizeAttributes(packedSize)
            // Density is taken first from the size attributes for packedSize, then from the
            // semDisplayDensity option, then from resources, and zero or negative values are
            // skipped at each step. For example, attributes at 0 with semDisplayDensity 2.75 yield
            // 2.75.
            displayDensity = attributes?.density?.takeIf { it > 0.0f }
                ?: appWidgetOptions.getFloat("semDisplayDensity", 0.0f).takeIf { it > 0.0f }
        } else {
            displayDensity = null
        }
        val density = displayDensity ?: context.resources.displayMetrics.density
    }

    /**
     * None of these maps is built until its value is first read; the second argument to
     * WidgetSizeSupplier selects which map it builds.
     */
    internal val widthLevels = ScanUtils.createSynchronizedLazy(WidgetSizeSupplier(this, 2))
    private val fontLevels = ScanUtils.createSynchronizedLazy(WidgetSizeSupplier(this, 0))
    private val paddingLevels = ScanUtils.createSynchronizedLazy(WidgetSizeSupplier(this, 3))
    private val columnHeights = ScanUtils.createSynchronizedLazy(WidgetSizeSupplier(this, 1))

    /** 레벨에 해당하는 폰트 크기(dp)를 반환한다. 맵에 없으면 오류를 기록하고 0dp를 반환한다. */
    @Suppress("UNCHECKED_CAST")
    fun fontSizeFor(level: Int): Float =
        ((fontLevels.value as Map<FontLevel, Dp>)[FontLevel(FontLevel.fontLevelValue(level))]
            ?: run {
                val tag = "AppWidgetSizeHelper"
                val errorMessage = "the error occurred reading font level map $level"
                Log.e("GWT:" + tag, LogPrefix.value + " " + errorMessage)
                Dp(0f)
            }).value

    /** 레벨에 해당하는 열 높이(dp)를 반환한다. 맵에 없으면 오류를 기록하고 0dp를 반환한다. */
    @Suppress("UNCHECKED_CAST")
    fun columnHeightFor(level: Int): Float = ((columnHeights.value as Map<Int, Dp>)[level]
        ?: run {
            val tag = "AppWidgetSizeHelper"
            val errorMessage = "the error occurred reading column height map $level"
            Log.e("GWT:" + tag, LogPrefix.value + " " + errorMessage)
            Dp(0f)
        }).value

    /** 기본 레벨이면 0dp, 그 밖에는 패딩 레벨 맵에서 찾는다. 맵에 없으면 오류를 기록하고 0dp를 반환한다. */
    @Suppress("UNCHECKED_CAST")
    fun paddingFor(level: Int): Float = if (level == DEFAULT_LEVEL) Dp(0f).value else
        ((paddingLevels.value as Map<PaddingLevel, Dp>)[PaddingLevel(level)]
            ?: run {
                val tag = "AppWidgetSizeHelper"
                val errorMessage =
                    "the error occurred reading padding level map ${PaddingLevel.describe(level)}"
                Log.e("GWT:" + tag, LogPrefix.value + " " + errorMessage)
                Dp(0f)
            }).value

    companion object {
        const val DEFAULT_LEVEL = 0

        init {
            RenderPath.PAINT
        }
    }
}
