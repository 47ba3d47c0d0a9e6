/*
 * Supplies the text sizes for a layout with several text blocks, choosing each one from the widget
 * size in LocalWidgetSize. Every getter is composable, so it must be read during composition, and
 * each read builds a new TextSize. A size comes either from a dimension resource read through
 * getContext() or from a fixed number.
 */
package androidx.glance.oneui.template.layout

import androidx.compose.runtime.Composable
import androidx.glance.oneui.common.AppWidgetSize
import androidx.glance.oneui.template.LocalWidgetSize
import androidx.glance.oneui.template.R
import androidx.glance.text.ComplexUnit
import androidx.glance.text.FontWeight

internal object MultiTextBlockLayoutTextSizes {

    /**
     * Small, WideSmall and Medium each read their own dimension resource; every other size, Tiny
     * included, falls back to a fixed 40 DP.
     */
    val displayText: TextSize
        @Composable get() = when (LocalWidgetSize.current) {
            AppWidgetSize.Small -> TextSize(
                context = getContext(),
                sizeResId = R.dimen.sesl_glance_multi_textblock_small_display_text_size,
                unit = ComplexUnit.DP,
                fontWeight = FontWeight.SemiBold
            )
            AppWidgetSize.WideSmall -> TextSize(
                context = getContext(),
                sizeResId = R.dimen.sesl_glance_multi_textblock_widesmall_display_text_size,
                unit = ComplexUnit.DP,
                fontWeight = FontWeight.SemiBold
            )
            AppWidgetSize.Medium -> TextSize(
                context = getContext(),
                sizeResId = R.dimen.sesl_glance_multi_textblock_medium_display_text_size,
                unit = ComplexUnit.DP,
                fontWeight = FontWeight.SemiBold
            )
            else -> TextSize(
                size = 40f,
                unit = ComplexUnit.DP,
                fontWeight = FontWeight.SemiBold
            )
        }

    /**
     * The one size here that ignores the widget size, and the only one given in SP rather than DP.
     */
    val bodyText: TextSize
        @Composable get() = TextSize(
            size = 12f,
            unit = ComplexUnit.SP,
            fontWeight = FontWeight.SemiBold
        )

    val labelText: TextSize
        @Composable get() = TextSize(
            size = when (LocalWidgetSize.current) {
                // Tiny through WideSmall share 10 DP and Medium gets 12 DP; every other size, such
                // as a large widget, gets 16 DP.
                AppWidgetSize.Tiny, AppWidgetSize.Small, AppWidgetSize.WideSmall -> 10f
                AppWidgetSize.Medium -> 12f
                else -> 16f
            },
            unit = ComplexUnit.DP,
            fontWeight = FontWeight.SemiBold
        )
}
