/*
 * Supplies the text sizes for a single text block layout, mostly from dimension resources read
 * through getContext() and chosen by the widget size in LocalWidgetSize. All members need
 * composition. The display size also depends on the caller's line count and alignment. Body and
 * label text switch from DP to SP, with a 1.5 font scale cap, once the widget grows past the small
 * sizes. Checks such as >= and <= depend on how AppWidgetSize orders its values.
 */
package androidx.glance.oneui.template.layout

import androidx.compose.runtime.Composable
import androidx.glance.oneui.common.AppWidgetSize
import androidx.glance.oneui.template.LocalWidgetSize
import androidx.glance.oneui.template.R
import androidx.glance.text.ComplexUnit
import androidx.glance.text.FontWeight

internal object SingleTextBlockLayoutTextSizes {

    @Composable
    fun displayText(linesDrawn: Int, align: Int): TextSize = when (LocalWidgetSize.current) {
        AppWidgetSize.Tiny -> TextSize(
            context = getContext(), sizeResId = when {
                // Any count below 3 lands here, including 0 or a negative value, so it shares the
                // display_2 size.
                linesDrawn < 3 -> R.dimen.sesl_glance_single_textblock_tiny_display_2_size
                linesDrawn == 3 -> R.dimen.sesl_glance_single_textblock_tiny_display_3_size
                else -> R.dimen.sesl_glance_single_textblock_tiny_display_4_size
            }, unit = ComplexUnit.DP, fontWeight = FontWeight.SemiBold
        )

        AppWidgetSize.Small, AppWidgetSize.WideSmall -> TextSize(
            context = getContext(),
            sizeResId = when {
                // Only an align value of exactly 1 selects the solo size; every other value gets
                // the couple size.
                align == 1 -> R.dimen.sesl_glance_single_textblock_small_display_solo_size
                else -> R.dimen.sesl_glance_single_textblock_small_display_couple_size
            },
            unit = ComplexUnit.DP,
            fontWeight = FontWeight.SemiBold
        )

        else -> TextSize(size = 40f, unit = ComplexUnit.DP, fontWeight = FontWeight.SemiBold)
    }

    val titleText: TextSize
        @Composable get() = TextSize(
            context = getContext(),
            sizeResId = R.dimen.sesl_glance_single_textblock_title_size,
            unit = ComplexUnit.DP,
            fontWeight = FontWeight.SemiBold
        )

    val descriptionText: TextSize
        /**
         * The only member with a 1.3 cap; it is always SP, whatever the widget size.
         */
        @Composable get() = TextSize(
            context = getContext(),
            sizeResId = R.dimen.sesl_glance_single_textblock_description_size,
            unit = ComplexUnit.SP,
            fontWeight = FontWeight.SemiBold,
            maxFontScale = 1.3f
        )

    val bodyText: TextSize
        @Composable get() {
            // True for Medium and for any size ordered after it; it decides the unit and the scale
            // cap below.
            val useBodyText = LocalWidgetSize.current >= AppWidgetSize.Medium
            return TextSize(
                context = getContext(),
                sizeResId = R.dimen.sesl_glance_single_textblock_body_size,
                unit = when {
                    useBodyText -> ComplexUnit.SP
                    else -> ComplexUnit.DP
                },
                fontWeight = when {
                    // Both branches give Normal, so the font weight does not change with widget
                    // size.
                    useBodyText -> FontWeight.Normal
                    else -> FontWeight.Normal
                },
                maxFontScale = when {
                    // Below Medium the cap is 0, the same value TextSize uses when none is given.
                    useBodyText -> 1.5f
                    else -> 0f
                }
            )
        }

    val labelText: TextSize
        @Composable get() = when (LocalWidgetSize.current) {
            AppWidgetSize.Tiny -> TextSize(
                context = getContext(),
                sizeResId = R.dimen.sesl_glance_single_textblock_tiny_label_size,
                unit = ComplexUnit.DP,
                fontWeight = FontWeight.SemiBold
            )

            else -> when {
                // Tiny is handled above, so this branch covers sizes ordered after Tiny up to
                // WideSmall. Both branches read the same small_label resource and differ only in
                // unit and scale cap.
                LocalWidgetSize.current <= AppWidgetSize.WideSmall -> TextSize(
                    context = getContext(),
                    sizeResId = R.dimen.sesl_glance_single_textblock_small_label_size,
                    unit = ComplexUnit.DP,
                    fontWeight = FontWeight.SemiBold
                )

                else -> TextSize(
                    context = getContext(),
                    sizeResId = R.dimen.sesl_glance_single_textblock_small_label_size,
                    unit = ComplexUnit.SP,
                    fontWeight = FontWeight.SemiBold,
                    maxFontScale = 1.5f
                )
            }
        }
}
