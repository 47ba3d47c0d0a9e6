package app.glance.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.glance.LocalContext
import androidx.glance.LocalGlanceId
import androidx.glance.LocalSize
import androidx.glance.appwidget.LocalAppWidgetOptions
import app.lorrolio.AppWidgetSizeHelper
import app.lorrolio.FontLocals.LocalFontScale
import app.lorrolio.FontLocals.LocalPaddingScale
import app.lorrolio.PreviewSizeResolver
import app.lorrolio.SizeAttributes
import app.lorrolio.ThemeLocals.LocalTheme
import app.lorrolio.WidgetIds
import app.lorrolio.getAppWidgetSize
import app.lorrolio.getAppWidgetSizeAttributes

/**
 * Provides the app widget size, the size helper and the size attributes as composition locals
 * around [content] (SeslScaffold wraps its background in it).
 *
 * The values are read from:
 * - AppWidgetOptions bundle from LocalAppWidgetOptions
 * - Context from LocalContext
 * - Widget ID from LocalGlanceId
 * - Size information from LocalSize
 *
 * @param content The composable content to wrap
 */
@Composable
fun ContentWrapper(content: @Composable () -> Unit) {
    val bundle = LocalAppWidgetOptions.current
    val context = LocalContext.current
    val glanceId = LocalGlanceId.current
    val size = LocalSize.current

    // Recalculated only when the options, context, widget id or size change.
    val windowSize = remember(bundle, context, glanceId, size) {
        bundle.getAppWidgetSize(context, glanceId, size)
    }
    val localWindowSize = LocalTheme.provides(windowSize)

    // Font scale of the matching size attributes, else the one stored in the options
    val fontScale = bundle.getAppWidgetSizeAttributes(size)?.fontScale?.takeIf { it > 0.0f }
        ?: bundle.getFloat("semFontScale", 1.0f)
    // fontScale is a key even though the helper does not take it, so a change in font
    // scale still builds a new helper.
    val sizeHelper = remember(context, glanceId, size, fontScale) {
        AppWidgetSizeHelper(context, glanceId, size)
    }
    val localFontSize = LocalFontScale.provides(sizeHelper)

    // Size attributes from the options, or derived from the preview size for the preview widget
    val paddingScale = remember(context, glanceId, bundle, size) {
        // Attributes found in the options win. The preview fallback runs only for
        // WidgetIds.NO_WIDGET, so any other widget without attributes provides null.
        bundle.getAppWidgetSizeAttributes(size)
            ?: glanceId.takeIf { it == WidgetIds.NO_WIDGET }?.let {
                val cols: Int
                val sizeId = PreviewSizeResolver(context).getPreviewId(size)
                val rows: Int

                // Maps the preview id to a grid. For example, 16 gives 4 columns by 2
                // rows, and an unknown id gives 0 by 0.
                when (sizeId.flag) {
                    1 -> { cols = 1; rows = 1 }
                    2 -> { cols = 2; rows = 1 }
                    4 -> { cols = 4; rows = 1 }
                    8 -> { cols = 2; rows = 2 }
                    16 -> { cols = 4; rows = 2 }
                    32 -> { cols = 4; rows = 4 }
                    64 -> { cols = 4; rows = 6 }
                    else -> { cols = 0; rows = 0 }
                }
                // Font scale is fixed at 1.0 here instead of the value found above.
                SizeAttributes(
                    dpSize = size,
                    sizeType = sizeId,
                    unitHeight = PreviewSizeResolver.baseSize,
                    rowSpan = rows,
                    columnSpan = cols,
                    density = context.resources.displayMetrics.density,
                    fontScale = 1.0f,
                    canBlurWallpaper = false,
                    isWallpaperLight = null,
                )
            }
    }
    val localPaddingScale = LocalPaddingScale.provides(paddingScale)

    CompositionLocalProvider(localWindowSize, localFontSize, localPaddingScale) {
        // content runs inside the provider, so it reads the window size, size helper
        // and padding scale provided above.
        content()
    }
}
