package app.glance.layout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.glance.LocalContext
import androidx.glance.LocalGlanceId
import androidx.glance.LocalSize
import androidx.glance.appwidget.LocalAppWidgetOptions
import app.lorrolio.AppWidgetSizeHelper
import app.lorrolio.LocalFontScale
import app.lorrolio.LocalPaddingScale
import app.lorrolio.LocalTheme
import app.lorrolio.PreviewSizeResolver
import app.lorrolio.SizeAttributes
import app.lorrolio.WidgetIds
import app.lorrolio.WindowSize
import app.lorrolio.findSizeAttributes
import app.lorrolio.getAppWidgetSize
import kotlin.jvm.internal.Lambda

/**
 * Composable body shared by several content lambdas, selected by [slotId].
 *
 * Slots 0 to 2 run [content] directly. Any other slot provides the app widget size,
 * the size helper and the size attributes as composition locals around [content].
 *
 * The values are read from:
 * - AppWidgetOptions bundle from LocalAppWidgetOptions
 * - Context from LocalContext
 * - Widget ID from LocalGlanceId
 * - Size information from LocalSize
 *
 * @param content The composable content to wrap
 * @param slotId Selects which body this lambda runs
 */
internal class LocalsContentLambda(
    private val content: (Any?, Any?) -> Any?,
    private val slotId: Int
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The first argument must be the Composer and the second the changed flags as a Number;
        // other types throw ClassCastException.
        val value = p1 as Composer
        val intValue = (p2 as Number).toInt()
        // Nothing changed since the last composition
        if ((intValue and 3) == 2 && value.skipping) {
            value.skipToGroupEnd()
            return Unit
        }
        when (slotId) {
            // Slots 0, 1 and 2 behave the same: no locals are provided and content gets 0 as its
            // flags.
            0 -> content(value, 0)
            1 -> content(value, 0)
            2 -> content(value, 0)
        else -> {
                val bundle = LocalAppWidgetOptions.current
                val context = LocalContext.current
                val glanceId = LocalGlanceId.current
                val size = LocalSize.current

                // Recalculated only when the options, context, widget id or size change.
                val windowSize = remember(bundle, context, glanceId, size) {
                    getAppWidgetSize(bundle, context, glanceId, size)
                }
                val localWindowSize = LocalTheme.provides(WindowSize(windowSize))

                // Font scale of the matching size attributes, else the one stored in the options
                val fontScale = bundle.findSizeAttributes(size)?.fontScale?.takeIf { it > 0.0f }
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
                    bundle.findSizeAttributes(size)
                        ?: glanceId.takeIf { it == WidgetIds.NO_WIDGET }?.let {
                            val cols: Int
                            val sizeId = PreviewSizeResolver(context).getPreviewId(size)
                            val rows: Int

                            // Maps the preview id to a grid. For example, 16 gives 4 columns by 2
                            // rows, and an unknown id gives 0 by 0.
                            when (sizeId) {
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
                                size = size,
                                widgetId = sizeId,
                                basePadding = PreviewSizeResolver.baseSize,
                                rowCount = rows,
                                columnCount = cols,
                                displayDensity = context.resources.displayMetrics.density,
                                fontScale = 1.0f,
                                isPreview = false
                            )
                        }
                }
                val localPaddingScale = LocalPaddingScale.provides(paddingScale)

                CompositionLocalProvider(localWindowSize, localFontSize, localPaddingScale) {
                    // content runs inside the provider, so it reads the window size, size helper
                    // and padding scale provided above.
                    content(currentComposer, 0)
                }
            }
        }
        return Unit
    }
}
