/*
 * Renders textList[1] as a combine text. Outside secondary content the entry is set to end
 * alignment before drawing. The caller's textModifier then gets a margin from
 * CombineLayoutDimensions.textPadding, picked by the entry's text type and whether the slot is in
 * secondary content or has tertiary content.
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
internal class GlanceCombineTextsVertical2Lambda1(
    private val textList: List<TypedTextData>,
    private val textModifier: GlanceModifier,
    private val inSecondaryContent: Boolean,
    private val hasTertiaryContent: Boolean,
) : ComposableSlot {
    override fun invoke(
        p1: Composer?,
        p2: Int,
    ) {
        // Index 1 requires at least two entries; a shorter list throws IndexOutOfBoundsException.
        textList[1].also { textData ->
            if (!inSecondaryContent) {
                // The alignment is changed on the shared entry rather than a copy, so it persists
                // after this call.
                textData.textAlign = TextAlign.End
            }
            GlanceCombineText(
                textData,
                textModifier
                    .margin(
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
