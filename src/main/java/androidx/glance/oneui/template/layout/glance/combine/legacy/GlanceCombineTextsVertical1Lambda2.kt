/*
 * Draws the second entry of a text list as a combine text. Outside secondary content it first
 * forces that entry to end alignment. Its margin comes from CombineLayoutDimensions.textPadding,
 * using the entry's text type and the secondary and tertiary content flags.
 */
package androidx.glance.oneui.template.layout.glance.combine.legacy

import functions.ComposableSlot
import androidx.compose.runtime.Composer
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.margin
import androidx.glance.oneui.template.TypedTextData
import androidx.glance.oneui.template.layout.CombineLayoutDimensions
import androidx.glance.text.TextAlign

/** Second text of the vertical GlanceCombineTexts layout; end-aligned unless in secondary content. */
internal class GlanceCombineTextsVertical1Lambda2(
    private val textList: List<TypedTextData>,
    private val textModifier: GlanceModifier,
    private val inSecondaryContent: Boolean,
    private val hasTertiaryContent: Boolean,
) : ComposableSlot {
    override fun invoke(
        p1: Composer?,
        p2: Int,
    ) {
        // The list must hold at least two entries, or this index throws.
        textList[1].also { textData ->
            if (!inSecondaryContent) {
                // This writes to the list element itself, so every later reader of this entry sees
                // end alignment. In secondary content the entry keeps whatever alignment it
                // already had.
                textData.textAlign = TextAlign.End
            }
            // The margin is added after any modifiers the caller already put in textModifier.
            GlanceCombineText(
                textData,
                textModifier.margin(
                    CombineLayoutDimensions.textPadding(
                        textList[1].textType,
                        inSecondaryContent = inSecondaryContent,
                        hasTertiaryContent = hasTertiaryContent,
                    ),
                ),
            )
        }
    }
}
