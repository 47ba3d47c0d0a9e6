/*
 * Stacks two texts for the primary icon layout. The first text is drawn with 5dp side padding.
 * Below it sits a full-width box of CombineTemplateDp.TINY_MULTIPLE_TEXT_HEIGHT that places the
 * second text at its bottom centre with 12dp side padding. The box's visibility is read from an
 * integer resource, so the resource decides whether the second text shows, while the first text is
 * drawn on every call.
 */
package androidx.glance.oneui.template.layout.glance.combine.legacy

import functions.ComposableSlot
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.oneui.template.R
import androidx.glance.oneui.template.TypedTextData
import androidx.glance.oneui.template.size.CombineTemplateDp
import androidx.glance.visibility

/** First text, then the second text bottom-aligned in a box whose visibility comes from a resource. */
internal class GlancePrimaryIconLambda12(
    private val firstText: TypedTextData,
    private val secondText: TypedTextData,
) : ComposableSlot {
    override fun invoke(
        p1: Composer?,
        p2: Int,
    ) {
        // Drawn first, so it sits above the box in whatever container invokes this slot.
        GlanceCombineText(
            firstText,
            GlanceModifier.padding(horizontal = Dp(5f)),
        )
        // Visibility is set on the box rather than on the text, so the resource controls the whole
        // fixed-height area. BottomCenter pins the second text to the lower edge when it is
        // shorter than that height.
        Box(
            modifier =
                GlanceModifier
                    .fillMaxWidth()
                    .height(CombineTemplateDp.TINY_MULTIPLE_TEXT_HEIGHT)
                    .visibility(
                        R.integer
                            .sesl_glance_combine_body_tiny_2nd_text_visibility,
                    ),
            contentAlignment = Alignment.BottomCenter,
            content = {
                GlanceCombineText(
                    secondText,
                    GlanceModifier.padding(horizontal = Dp(12f)),
                )
            },
        )
    }
}
