/*
 * Builds a TextSize for each Combine Layout text role from the current widget size, and for labels
 * also from the widget style. Each spec pairs a dimension resource with a unit, a weight and, in
 * the SP variants only, an extra 1.15f argument. Sizes under a threshold use DP. Larger ones
 * switch to SP, so with the same resource the text follows the user's font scale only in larger
 * widgets.
 */
package androidx.glance.oneui.template.layout

import androidx.compose.runtime.Composable
import androidx.glance.oneui.common.AppWidgetSize
import androidx.glance.oneui.common.AppWidgetStyle
import androidx.glance.oneui.template.R
import androidx.glance.oneui.template.localWidgetSize
import androidx.glance.oneui.template.localWidgetStyle
import androidx.glance.text.ComplexUnit
import androidx.glance.text.FontWeight

/** Defines variable text sizes used in the Combine Layout component. */
internal object CombineLayoutTextSizes {

    /**
     * Always DP and SemiBold. Tiny, Small or WideSmall, and every other size each map to their own
     * resource.
     */
    val displayText: TextSize
        @Composable
        get() {
            return localWidgetSize.current.let { widgetSize ->
                TextSize(
                    context,
                    when {
                        // Tiny size
                        widgetSize == AppWidgetSize.Tiny ->
                            R.dimen.sesl_glance_combine_display_text_tiny_size
                        // Small, WideSmall size
                        widgetSize == AppWidgetSize.Small || widgetSize == AppWidgetSize.WideSmall ->
                            R.dimen.sesl_glance_combine_display_text_small_size
                        // Other sizes
                        else -> R.dimen.sesl_glance_combine_display_text_medium_over_size
                    },
                    ComplexUnit.DP,
                    FontWeight.SemiBold,
                )
            }
        }

    /**
     * Small and larger use SP with 1.15f and a style-dependent resource. Anything below Small uses
     * the tiny resource in DP, whatever the style.
     */
    val labelText: TextSize
        @Composable
        get() =
            localWidgetSize.current.let { widgetSize ->
                when {
                    // Small size ~
                    widgetSize >= AppWidgetSize.Small -> {
                        TextSize(
                            context,
                            when (localWidgetStyle.current) {
                                // Only Colorful gets the colour resource; every other style falls
                                // back to the monotone resource.
                                AppWidgetStyle.Colorful ->
                                    R.dimen.sesl_glance_combine_label_text_small_over_size
                                else -> R.dimen.sesl_glance_combine_label_monotone_text_small_over_size
                            },
                            ComplexUnit.SP,
                            FontWeight.SemiBold,
                            1.15f
                        )
                    }
                    // Smaller than Small size
                    else ->
                        TextSize(
                            context,
                            R.dimen.sesl_glance_combine_label_text_tiny_size,
                            ComplexUnit.DP,
                            FontWeight.SemiBold,
                        )
                }
            }

    /**
     * Both branches share one resource. Only the unit, DP below Medium and SP from Medium, and the
     * extra 1.15f argument change.
     */
    val bodyText: TextSize
        @Composable
        get() =
            localWidgetSize.current.let {
                when {
                    // Smaller than Medium size
                    it < AppWidgetSize.Medium ->
                        TextSize(
                            context,
                            R.dimen.sesl_glance_combine_body_text_size,
                            ComplexUnit.DP,
                            FontWeight.Normal,
                        )
                    // Medium size and larger
                    else ->
                        TextSize(
                            context,
                            R.dimen.sesl_glance_combine_body_text_size,
                            ComplexUnit.SP,
                            FontWeight.Normal,
                            1.15f
                        )
                } /* when (it) */
            }

    /**
     * Follows the same pattern as bodyText, with the title resource and SemiBold weight.
     */
    val titleText: TextSize
        @Composable
        get() {
            return localWidgetSize.current.let {
                when {
                    // Smaller than Medium size
                    it < AppWidgetSize.Medium ->
                        TextSize(
                            context,
                            R.dimen.sesl_glance_combine_title_text_size,
                            ComplexUnit.DP,
                            FontWeight.SemiBold,
                        )
                    // Medium size and larger
                    else ->
                        TextSize(
                            context,
                            R.dimen.sesl_glance_combine_title_text_size,
                            ComplexUnit.SP,
                            FontWeight.SemiBold,
                            1.15f
                        )
                }
            }
        }
}
